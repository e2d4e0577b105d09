/*
 * Opens the two files that persist caching state under one root directory. The caching-task
 * entries go to a JSON file, and the paths of local copies of progressive sources go to a
 * properties file. The constructor creates both stores once, each reading its file if present. The
 * getters then share those same instances with every caller.
 */
package com.valsafen.android.core.cache;

import com.valsafen.android.core.cache.model.collection.CachingTaskCollection;

import java.io.File;

/**
 * The player's persistent store, rooted at the application's files directory.
 */
public class PersistentStorage {
    private final String rootPath;
    private final CachingTaskCollection cachingTasks;
    private final ProgressiveStore progressives;

    public PersistentStorage(String rootPath) {
        this.rootPath = rootPath;
        this.cachingTasks = new CachingTaskCollection(new File(rootPath, "cachingTasks.json"));
        this.progressives = new ProgressiveStore(new File(rootPath, "progressives.properties"));
    }

    public CachingTaskCollection getCachingTasks() {
        return cachingTasks;
    }

    public ProgressiveStore getProgressives() {
        return progressives;
    }
}
