/*
 * Reads and writes the reader's settings, an archive day count and a page display mode, in one
 * private SharedPreferences file, and reads raw strings by any key. Every method opens the file
 * through preferences(context), and every save uses apply.
 */
package com.ixtazo.twipe_sdk.old.data.preferences.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtazo.twipe_sdk.exposed.constants.PageDisplayMode;

/**
 * The reader's values stored in its own SharedPreferences file.
 */
public class TWPreferencesHelper {

    private static final String PREFERENCES_NAME = "com.ixtazo.twipe_sdk.preferences";
    private static final String KEY_VALID_ARCHIVE_DAYS = "ValidArchiveDays";
    private static final String KEY_PAGE_DISPLAY_MODE = "PageDisplayMode";
    private static final int DEFAULT_VALID_ARCHIVE_DAYS = 30;

    private static SharedPreferences preferences(Context context) {
        // MODE_PRIVATE limits the file to this app; every method uses the same name, so reads see
        // earlier saves.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static String getStringValue(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static int getValidArchiveDays(Context context) {
        // Returns 30 until a value has been saved.
        return preferences(context).getInt(KEY_VALID_ARCHIVE_DAYS, DEFAULT_VALID_ARCHIVE_DAYS);
    }

    public static void saveValidArchiveDays(Context context, int validArchiveDays) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // read right after already sees the new value.
        preferences(context).edit().putInt(KEY_VALID_ARCHIVE_DAYS, validArchiveDays).apply();
    }

    /**
     * SINGLE_PAGE when no mode is stored.
     */
    public static PageDisplayMode getPageDisplayMode(Context context) {
        String name = preferences(context).getString(KEY_PAGE_DISPLAY_MODE, null);
        // The mode is stored by its enum name; valueOf throws IllegalArgumentException for a
        // stored name that matches no constant.
        return name == null ? PageDisplayMode.SINGLE_PAGE : PageDisplayMode.valueOf(name);
    }

    public static void savePageDisplayMode(Context context, PageDisplayMode pageDisplayMode) {
        preferences(context).edit().putString(KEY_PAGE_DISPLAY_MODE, pageDisplayMode.name()).apply();
    }
}
