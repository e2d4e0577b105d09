/*
 * Holds settings for the ER feature: a tag, an enabled flag, a non-empty list of daily download
 * tokens, and an optional user reference and user type. The Builder collects these through fluent
 * setters. build() requires the tag and a non-empty token list before creating the immutable
 * configuration, while userReference and userType may stay null.
 */
package com.ixtazo.twipe_sdk.exposed.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public final class ReplicaERConfiguration {

    /**
     * Holds the same list instance the builder was given, so changes the caller later makes to
     * that list are visible through getDailyDownloadTokens().
     */
    private final List<String> dailyDownloadTokens;
    private final boolean enabled;
    @NonNull
    private final String tag;
    @Nullable
    private final String userReference;
    @Nullable
    private final String userType;

    private ReplicaERConfiguration(
            @NonNull final String tag,
            final boolean enabled,
            @NonNull final List<String> dailyDownloadTokens,
            @Nullable final String userReference,
            @Nullable final String userType
    ) {
        this.tag = tag;
        this.enabled = enabled;
        this.dailyDownloadTokens = dailyDownloadTokens;
        this.userReference = userReference;
        this.userType = userType;
    }

    public List<String> getDailyDownloadTokens() {
        return dailyDownloadTokens;
    }

    public String getTag() {
        return tag;
    }

    @Nullable
    public String getUserReference() {
        return userReference;
    }

    @Nullable
    public String getUserType() {
        return userType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static final class Builder {

        private List<String> dailyDownloadTokens;
        /**
         * Starts false, so a configuration built without calling enabled(true) is disabled.
         */
        private boolean enabled;
        private String tag;
        private String userReference;
        private String userType;

        /**
         * Checks run in the order tag, list null, list empty, and the first failure is thrown.
         */
        public ReplicaERConfiguration build() {
            if (tag == null) {
                throw new NullPointerException("Invalid ReplicaERConfiguration: tag must not be null");
            }
            // This null check must come before the isEmpty() call below, which would otherwise
            // throw a NullPointerException without this message.
            if (dailyDownloadTokens == null) {
                throw new NullPointerException("Invalid ReplicaERConfiguration: dailyDownloadTokens must not be null");
            }
            // An empty list is rejected with IllegalArgumentException rather than
            // NullPointerException, so callers can tell a missing list from an empty one.
            if (dailyDownloadTokens.isEmpty()) {
                throw new IllegalArgumentException("Invalid ReplicaERConfiguration: dailyDownloadTokens must not be empty");
            }
            // Nothing checks userReference or userType, so leaving them unset gives getters that
            // return null.
            return new ReplicaERConfiguration(
                    tag,
                    enabled,
                    dailyDownloadTokens,
                    userReference,
                    userType
            );
        }

        /**
         * @param dailyDownloadTokens the daily download tokens; must not be null or empty
         * @return this builder instance
         */
        @NonNull
        public Builder dailyDownloadTokens(@NonNull List<String> dailyDownloadTokens) {
            this.dailyDownloadTokens = dailyDownloadTokens;
            return this;
        }

        /**
         * @param enabled whether ER is enabled
         * @return this builder instance
         */
        @NonNull
        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * @param tag the tag; must not be null
         * @return this builder instance
         */
        @NonNull
        public Builder tag(@NonNull String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * @param userReference reference for the user (optional)
         * @return this builder instance
         */
        @NonNull
        public Builder userReference(@Nullable String userReference) {
            this.userReference = userReference;
            return this;
        }

        /**
         * @param userType The type of user (optional)
         * @return this builder instance
         */
        @NonNull
        public Builder userType(@Nullable String userType) {
            this.userType = userType;
            return this;
        }

    }
}
