/*
 * Holds reader settings: how many days of archive stay valid, the page display mode, two
 * voice-over switches and the language code. build(context) first validates the language code,
 * then resolves archive days and display mode against user preferences through
 * TWPreferencesHelper. A value set on the builder is saved there, an unset value is read from
 * there, and without a context fixed defaults are used. The constructor then rejects a negative
 * archive-day count.
 */
package com.ixtazo.twipe_sdk.exposed.config;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtazo.twipe_sdk.exposed.constants.PageDisplayMode;
import com.ixtazo.twipe_sdk.old.data.preferences.helper.TWPreferencesHelper;

public final class ReplicaReaderConfiguration {

    private static final boolean DEFAULT_ALB_VOICE_OVER_ENABLED = false;
    private static final boolean DEFAULT_ALB_VOICE_OVER_SPEAK_SUBTITLE_FIRST = false;
    @SuppressWarnings("WeakerAccess")
    public static final int MIN_ARCHIVE_DAYS = 0;
    @SuppressWarnings("WeakerAccess")
    public static final int DEFAULT_ARCHIVE_DAYS = 30; // used when no value is set and no context is available

    private final boolean albVoiceOverEnabled;
    private final boolean albVoiceOverSpeakSubtitleFirst;
    private final String languageCode;

    private final PageDisplayMode pageDisplayMode;
    private final int validArchiveDays;

    private ReplicaReaderConfiguration(
            final int validArchiveDays,
            @NonNull final PageDisplayMode pageDisplayMode,
            final boolean albVoiceOverEnabled,
            final boolean albVoiceOverSpeakSubtitleFirst,
            final String languageCode
    ) {
        this.validArchiveDays = validArchiveDays;
        this.pageDisplayMode = pageDisplayMode;
        this.albVoiceOverEnabled = albVoiceOverEnabled;
        this.albVoiceOverSpeakSubtitleFirst = albVoiceOverSpeakSubtitleFirst;
        this.languageCode = languageCode;

        // The check runs after the fields are assigned but still stops construction. When a
        // context was given, build() has already saved the value to preferences before this point.
        if (validArchiveDays < MIN_ARCHIVE_DAYS) {
            throw new IllegalArgumentException("Invalid archive days value: " + validArchiveDays + ". Expected value above " + MIN_ARCHIVE_DAYS);
        }
    }

    public boolean albVoiceOverShouldSpeakSubtitleFirst() {
        return albVoiceOverSpeakSubtitleFirst;
    }

    @NonNull
    public String getLanguageCode() {
        return languageCode;
    }

    @NonNull
    public PageDisplayMode getPageDisplayMode() {
        return pageDisplayMode;
    }

    public int getValidArchiveDays() {
        return validArchiveDays;
    }

    public boolean isAlbVoiceOverEnabled() {
        return albVoiceOverEnabled;
    }

    public static final class Builder {

        private boolean albVoiceOverEnabled = DEFAULT_ALB_VOICE_OVER_ENABLED;
        private boolean albVoiceOverSpeakSubtitleFirst = DEFAULT_ALB_VOICE_OVER_SPEAK_SUBTITLE_FIRST;
        private String languageCode;
        private PageDisplayMode pageDisplayMode;
        /**
         * Boxed so that null means not set, which tells build() to read preferences or use the
         * default.
         */
        private Integer validArchiveDays;

        @NonNull
        public ReplicaReaderConfiguration build(final Context context) {
            // Only the length is checked, from 1 to 3 characters: "en" and "eng" pass, while ""
            // and "engl" fail. Any failure, even with a code present, is reported as a
            // NullPointerException.
            if (languageCode == null || languageCode.isEmpty() || languageCode.length() > 3) {
                throw new NullPointerException("Invalid ReplicaReaderConfiguration: languageCode must be set to a ISO 639 alpha-2 or alpha-3 language code");
            }
            // The resolved value is written back into the builder field. A second build() with a
            // context therefore takes the saving branch and stores whatever was read or defaulted
            // the first time.
            if (validArchiveDays == null) {
                if (context == null) {
                    // Fall back to the default value
                    validArchiveDays = DEFAULT_ARCHIVE_DAYS;
                } else {
                    // Restore the value stored in the user preferences
                    validArchiveDays = TWPreferencesHelper.getValidArchiveDays(context);
                }
            } else if (context != null) {
                // Store the validArchiveDays value to the user preferences
                TWPreferencesHelper.saveValidArchiveDays(context, validArchiveDays);
            }
            // Same pattern as archive days: an explicit mode is saved when a context exists, an
            // unset mode is read from preferences, and with no context SINGLE_PAGE is used.
            if (pageDisplayMode == null) {
                if (context == null) {
                    pageDisplayMode = PageDisplayMode.SINGLE_PAGE;
                } else {
                    pageDisplayMode = TWPreferencesHelper.getPageDisplayMode(context);
                }
            } else if (context != null) {
                TWPreferencesHelper.savePageDisplayMode(context, pageDisplayMode);
            }
            return new ReplicaReaderConfiguration(
                    validArchiveDays,
                    pageDisplayMode,
                    albVoiceOverEnabled,
                    albVoiceOverSpeakSubtitleFirst,
                    languageCode
            );
        }

        @NonNull
        public Builder albVoiceOverEnabled(final boolean albVoiceOverEnabled) {
            this.albVoiceOverEnabled = albVoiceOverEnabled;
            return this;
        }

        @NonNull
        public Builder albVoiceOverShouldSpeakSubtitleFirst(final boolean albVoiceOverSpeakSubtitleFirst) {
            this.albVoiceOverSpeakSubtitleFirst = albVoiceOverSpeakSubtitleFirst;
            return this;
        }

        /**
         * @param languageCode an ISO 639 alpha-2 or alpha-3 language code
         */
        @NonNull
        public Builder languageCode(@NonNull final String languageCode) {
            this.languageCode = languageCode;
            return this;
        }

        @NonNull
        public Builder pageDisplayMode(@NonNull final PageDisplayMode pageDisplayMode) {
            this.pageDisplayMode = pageDisplayMode;
            return this;
        }

        /**
         * Passing null clears an earlier value, so build() falls back to preferences or
         * DEFAULT_ARCHIVE_DAYS.
         */
        @NonNull
        public Builder validArchiveDays(@Nullable final Integer validArchiveDays) {
            this.validArchiveDays = validArchiveDays;
            return this;
        }

    }
}
