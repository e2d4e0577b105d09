/*
 * An analytics event recording that a page was viewed, reported under the event name "PageView".
 * It can only be created through the nested Builder. The Builder gathers string values, converts
 * the date with Parameter.date, and in build() checks the required values before calling the
 * private constructor. getEventParameters returns the nine values as a read-only map whose keys
 * always appear in the same order.
 */
package com.ixtazo.twipe_sdk.exposed.model.analytics;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("unused")
public final class PageViewEvent extends ReplicaAnalyticsEvent {

    /**
     * All fields are non-null after construction, because build refuses nulls and defaults the
     * section to an empty string.
     */
    private final String date;
    private final String editionName;
    private final String regionToken;
    private final String publicationTitleFormat;
    private final String publicationType;
    private final String subscriptionReference;
    private final String pageReference;
    /**
     * The page number is held as a string, so the Builder accepts any text and applies no numeric
     * range check.
     */
    private final String pageNumber;
    private final String publicationSection;

    /**
     * Stores its arguments unchecked. Builder.build, the only caller, has already validated them.
     */
    private PageViewEvent(final String date,
                          final String editionName,
                          final String regionToken,
                          final String publicationTitleFormat,
                          final String publicationType,
                          final String subscriptionReference,
                          final String pageReference,
                          final String pageNumber,
                          final String publicationSection) {
        this.date = date;
        this.editionName = editionName;
        this.regionToken = regionToken;
        this.publicationTitleFormat = publicationTitleFormat;
        this.publicationType = publicationType;
        this.subscriptionReference = subscriptionReference;
        this.pageReference = pageReference;
        this.pageNumber = pageNumber;
        this.publicationSection = publicationSection;
    }

    /**
     * Gets the parameters of this analytics event.
     * Each key equals the parameter name and the value contains the value of the parameter.
     *
     * @return a map containing the event parameters.
     */
    @Override
    public Map<String, String> getEventParameters() {
        // Insertion order is preserved, so consumers iterating the map see Date, then EditionName,
        // and so on through PageNumber and PublicationSection. A new map is built on every call.
        final Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("Date", date);
        parameters.put("EditionName", editionName);
        parameters.put("RegionToken", regionToken);
        parameters.put("PublicationTitleFormat", publicationTitleFormat);
        parameters.put("PublicationType", publicationType);
        parameters.put("SubscriptionReference", subscriptionReference);
        parameters.put("PageReference", pageReference);
        parameters.put("PageNumber", pageNumber);
        parameters.put("PublicationSection", publicationSection);
        // Wrapping the map as read-only means callers cannot add, change or remove parameters of
        // the event.
        return Collections.unmodifiableMap(parameters);
    }

    public String getDate() {
        return date;
    }

    public String getEditionName() {
        return editionName;
    }

    @Override
    public String getEventName() {
        // This fixed name identifies the event kind alongside its parameters.
        return "PageView";
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public String getPageReference() {
        return pageReference;
    }

    public String getPublicationSection() {
        return publicationSection;
    }

    public String getPublicationTitleFormat() {
        return publicationTitleFormat;
    }

    public String getPublicationType() {
        return publicationType;
    }

    public String getRegionToken() {
        return regionToken;
    }

    public String getSubscriptionReference() {
        return subscriptionReference;
    }

    @SuppressWarnings("WeakerAccess")
    public static final class Builder {
        /**
         * All values begin as null, which build interprets as missing.
         */
        private String date = null;
        private String editionName = null;
        private String regionToken = null;
        private String publicationTitleFormat = null;
        private String publicationType = null;
        private String subscriptionReference = null;
        private String pageReference = null;
        private String pageNumber = null;
        private String publicationSection = null;

        public Builder date(final Date date) {
            // Keeps only the string form of the date. A null result from the conversion makes
            // build fail.
            this.date = Parameter.date(date);
            return this;
        }

        public PageViewEvent build() {
            // Only the section may be omitted, and it then becomes "". For example, setting the
            // eight required values alone yields PublicationSection equal to "".
            final String publicationSection = this.publicationSection == null ?
                    "" :
                    this.publicationSection;
            // There are eight required values here, since this event has pageNumber where the
            // article event has a title and a reference. Any of them left null raises an
            // IllegalArgumentException that does not say which one. Empty strings are accepted.
            if (date == null ||
                    editionName == null ||
                    regionToken == null ||
                    publicationTitleFormat == null ||
                    publicationType == null ||
                    subscriptionReference == null ||
                    pageReference == null ||
                    pageNumber == null) {
                throw new IllegalArgumentException("One of the fields for PageViewEvent was null.");
            }
            return new PageViewEvent(
                    date,
                    editionName,
                    regionToken,
                    publicationTitleFormat,
                    publicationType,
                    subscriptionReference,
                    pageReference,
                    pageNumber,
                    publicationSection
            );
        }

        public Builder editionName(final String editionName) {
            // Setters replace the previous value and return the same Builder so calls can be
            // chained. Setting a required value to null makes build throw.
            this.editionName = editionName;
            return this;
        }

        public Builder pageNumber(final String pageNumber) {
            // Any string is stored, for example "12", and it is passed through unchanged as the
            // PageNumber parameter.
            this.pageNumber = pageNumber;
            return this;
        }

        public Builder pageReference(final String pageReference) {
            this.pageReference = pageReference;
            return this;
        }

        public Builder publicationSection(final String publicationSection) {
            // Setting this to null falls back to "" at build time, the same as never setting it.
            this.publicationSection = publicationSection;
            return this;
        }

        public Builder publicationTitleFormat(final String publicationTitleFormat) {
            this.publicationTitleFormat = publicationTitleFormat;
            return this;
        }

        public Builder publicationType(final String publicationType) {
            this.publicationType = publicationType;
            return this;
        }

        public Builder regionToken(final String regionToken) {
            this.regionToken = regionToken;
            return this;
        }

        public Builder subscriptionReference(final String subscriptionReference) {
            this.subscriptionReference = subscriptionReference;
            return this;
        }
    }
}
