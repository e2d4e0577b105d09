/*
 * An analytics event describing a viewed article, reported under the event name "ArticleView".
 * Instances are created only through the nested Builder, because the constructor is private. The
 * Builder collects string values, turning the date into a string through Parameter.date. build()
 * then checks the required values and creates the event. getEventParameters exposes the ten values
 * as a read-only map in a fixed key order.
 */
package com.ixtazo.twipe_sdk.exposed.model.analytics;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("unused")
public final class ArticleViewEvent extends ReplicaAnalyticsEvent {

    /**
     * Each field is non-null once built, because build rejects nulls and replaces a missing
     * section with an empty string.
     */
    private final String date;
    private final String editionName;
    private final String regionToken;
    private final String publicationTitleFormat;
    private final String publicationType;
    private final String subscriptionReference;
    private final String pageReference;
    private final String articleTitle;
    private final String articleReference;
    private final String publicationSection;

    /**
     * Performs no checks of its own. It relies on Builder.build, its only caller, to reject
     * missing values and to default the section.
     */
    private ArticleViewEvent(final String date,
                             final String editionName,
                             final String regionToken,
                             final String publicationTitleFormat,
                             final String publicationType,
                             final String subscriptionReference,
                             final String pageReference,
                             final String articleTitle,
                             final String articleReference,
                             final String publicationSection) {
        this.date = date;
        this.editionName = editionName;
        this.regionToken = regionToken;
        this.publicationTitleFormat = publicationTitleFormat;
        this.publicationType = publicationType;
        this.subscriptionReference = subscriptionReference;
        this.pageReference = pageReference;
        this.articleTitle = articleTitle;
        this.articleReference = articleReference;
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
        // LinkedHashMap keeps insertion order, so iteration always yields Date first and
        // PublicationSection last. Each call builds a fresh map.
        final Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("Date", date);
        parameters.put("EditionName", editionName);
        parameters.put("RegionToken", regionToken);
        parameters.put("PublicationTitleFormat", publicationTitleFormat);
        parameters.put("PublicationType", publicationType);
        parameters.put("SubscriptionReference", subscriptionReference);
        parameters.put("PageReference", pageReference);
        parameters.put("ArticleTitle", articleTitle);
        parameters.put("ArticleReference", articleReference);
        parameters.put("PublicationSection", publicationSection);
        // The returned map is read-only, so a caller's put or remove throws instead of altering
        // the event's parameters.
        return Collections.unmodifiableMap(parameters);
    }

    public String getArticleReference() {
        return articleReference;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getDate() {
        return date;
    }

    public String getEditionName() {
        return editionName;
    }

    @Override
    public String getEventName() {
        // This constant is reported alongside the parameter map as the event's name.
        return "ArticleView";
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
         * Every value starts as null, and build treats null as "not set".
         */
        private String date = null;
        private String editionName = null;
        private String regionToken = null;
        private String publicationTitleFormat = null;
        private String publicationType = null;
        private String subscriptionReference = null;
        private String pageReference = null;
        private String articleTitle = null;
        private String articleReference = null;
        private String publicationSection = null;

        public Builder date(final Date date) {
            // Stores the converted string rather than the Date. If the conversion yields null,
            // build rejects the event just as it would for an unset date.
            this.date = Parameter.date(date);
            return this;
        }

        public ArticleViewEvent build() {
            // publicationSection is the only optional value. A builder that never calls
            // publicationSection(...) produces an event whose PublicationSection parameter is "".
            final String publicationSection = this.publicationSection == null ?
                    "" :
                    this.publicationSection;
            // Nine values are required. Leaving out even one, for example articleReference, throws
            // an IllegalArgumentException whose message does not name the missing field. Empty
            // strings pass this check.
            if (date == null ||
                    editionName == null ||
                    regionToken == null ||
                    publicationTitleFormat == null ||
                    publicationType == null ||
                    subscriptionReference == null ||
                    pageReference == null ||
                    articleTitle == null ||
                    articleReference == null) {
                throw new IllegalArgumentException("One of the fields for ArticleViewEvent was null.");
            }
            return new ArticleViewEvent(
                    date,
                    editionName,
                    regionToken,
                    publicationTitleFormat,
                    publicationType,
                    subscriptionReference,
                    pageReference,
                    articleTitle,
                    articleReference,
                    publicationSection
            );
        }

        public Builder articleReference(final String articleReference) {
            // Each setter overwrites any earlier value and returns this for chaining. Passing null
            // clears a required value again, so build will throw.
            this.articleReference = articleReference;
            return this;
        }

        @SuppressWarnings("SpellCheckingInspection")
        public Builder articleTitle(final String articleTitle) {
            this.articleTitle = articleTitle;
            return this;
        }

        public Builder editionName(final String editionName) {
            this.editionName = editionName;
            return this;
        }

        public Builder pageReference(final String pageReference) {
            this.pageReference = pageReference;
            return this;
        }

        public Builder publicationSection(final String publicationSection) {
            // Passing null here returns the section to its default, so build still substitutes "".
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
