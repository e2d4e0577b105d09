/*
 * Describes how background downloads run: which notification channel, icon and texts to show, and
 * whether a download needs an unmetered network, a battery that is not low and storage that is not
 * low. The Builder starts with a channel id, the platform download icon and all three requirements
 * turned on. That leaves only the channel name, title and content text to be supplied. build()
 * refuses to create a configuration until those three string resources are set, then copies every
 * builder value into the immutable object, whose getters return them unchanged.
 */
package com.ixtazo.twipe_sdk.exposed.config;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public final class ReplicaBackgroundDownloadConfiguration {

    @NonNull
    private final String notificationChannelId;
    @StringRes
    private final int notificationChannelNameResId;
    @DrawableRes
    private final int notificationIconResId;
    @StringRes
    private final int notificationTitleResId;
    @StringRes
    private final int notificationContentResId;
    /**
     * All three conditions start true in the Builder, so callers must switch them off explicitly
     * to allow downloads on metered networks, low battery or low storage.
     */
    private final boolean requireUnmeteredNetwork;
    private final boolean requireBatteryNotLow;
    private final boolean requireStorageNotLow;

    private ReplicaBackgroundDownloadConfiguration(
            @NonNull final String notificationChannelId,
            @StringRes final int notificationChannelNameResId,
            @DrawableRes final int notificationIconResId,
            @StringRes final int notificationTitleResId,
            @StringRes final int notificationContentResId,
            final boolean requireUnmeteredNetwork,
            final boolean requireBatteryNotLow,
            final boolean requireStorageNotLow
    ) {
        this.notificationChannelId = notificationChannelId;
        this.notificationChannelNameResId = notificationChannelNameResId;
        this.notificationIconResId = notificationIconResId;
        this.notificationTitleResId = notificationTitleResId;
        this.notificationContentResId = notificationContentResId;
        this.requireUnmeteredNetwork = requireUnmeteredNetwork;
        this.requireBatteryNotLow = requireBatteryNotLow;
        this.requireStorageNotLow = requireStorageNotLow;
    }

    @NonNull
    public String getNotificationChannelId() {
        return notificationChannelId;
    }

    @StringRes
    public int getNotificationChannelNameResId() {
        return notificationChannelNameResId;
    }

    @StringRes
    public int getNotificationContentResId() {
        return notificationContentResId;
    }

    @DrawableRes
    public int getNotificationIconResId() {
        return notificationIconResId;
    }

    @StringRes
    public int getNotificationTitleResId() {
        return notificationTitleResId;
    }

    public boolean isRequireBatteryNotLow() {
        return requireBatteryNotLow;
    }

    public boolean isRequireStorageNotLow() {
        return requireStorageNotLow;
    }

    public boolean isRequireUnmeteredNetwork() {
        return requireUnmeteredNetwork;
    }

    public static final class Builder {

        /**
         * Boxed Integer rather than int so that null can mean never set; once its setter has been
         * called, any int counts as set, including 0.
         */
        Integer notificationChannelNameResId;
        Integer notificationContentResId;
        Integer notificationTitleResId;
        /**
         * Used unless notificationChannelId(...) replaces it, so apps that never set it all get
         * this one channel id.
         */
        String notificationChannelId = "replica_sdk_auto_download";
        @DrawableRes
        int notificationIconResId = android.R.drawable.stat_sys_download;
        boolean requireUnmeteredNetwork = true;
        boolean requireBatteryNotLow = true;
        boolean requireStorageNotLow = true;

        public Builder notificationChannelNameResId(@StringRes final int notificationChannelNameResId) {
            this.notificationChannelNameResId = notificationChannelNameResId;
            return this;
        }

        public Builder notificationTitleResId(@StringRes final int notificationTitleResId) {
            this.notificationTitleResId = notificationTitleResId;
            return this;
        }

        public Builder notificationContentResId(@StringRes final int notificationContentResId) {
            this.notificationContentResId = notificationContentResId;
            return this;
        }

        @NonNull
        public ReplicaBackgroundDownloadConfiguration build() {
            // All three texts are checked together and a single IllegalArgumentException names all
            // of them, so the message does not say which one is missing.
            if (notificationChannelNameResId == null || notificationTitleResId == null || notificationContentResId == null) {
                throw new IllegalArgumentException("Notification configuration has not been set. Please configure notificationChannelNameResId, notificationTitleResId and notificationContentResId fields");
            }
            // The three Integer fields are unboxed to int here; the null check above keeps this
            // from throwing a NullPointerException.
            return new ReplicaBackgroundDownloadConfiguration(
                    notificationChannelId,
                    notificationChannelNameResId,
                    notificationIconResId,
                    notificationTitleResId,
                    notificationContentResId,
                    requireUnmeteredNetwork,
                    requireBatteryNotLow,
                    requireStorageNotLow);
        }

        public Builder notificationChannelId(@NonNull final String notificationChannelId) {
            this.notificationChannelId = notificationChannelId;
            return this;
        }

        public Builder notificationIconResId(@DrawableRes final int notificationIconResId) {
            this.notificationIconResId = notificationIconResId;
            return this;
        }

        public Builder requireBatteryNotLow(final boolean requireBatteryNotLow) {
            this.requireBatteryNotLow = requireBatteryNotLow;
            return this;
        }

        public Builder requireStorageNotLow(final boolean requireStorageNotLow) {
            this.requireStorageNotLow = requireStorageNotLow;
            return this;
        }

        public Builder requireUnmeteredNetwork(final boolean requireUnmeteredNetwork) {
            this.requireUnmeteredNetwork = requireUnmeteredNetwork;
            return this;
        }

    }
}
