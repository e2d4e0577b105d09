/*
 * Lifecycle states a caching task reports through CachingTask.status.
 */
package com.valsafen.android.api.cache;

public enum CachingTaskStatus {
    IDLE, LOADING, DONE, ERROR, EVICTED
}
