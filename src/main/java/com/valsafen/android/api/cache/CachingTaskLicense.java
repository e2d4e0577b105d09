/*
 * Return type of CachingTask.license; it declares no methods itself.
 */
package com.valsafen.android.api.cache;

public interface CachingTaskLicense {
}
