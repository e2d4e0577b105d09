package com.valsafen.android.core.cache;

/**
 * The player's persistent store, rooted at the application's files directory.
 */
public class PersistentStorage {
    private final String rootPath;

    public PersistentStorage(String rootPath) {
        this.rootPath = rootPath;
    }
}
