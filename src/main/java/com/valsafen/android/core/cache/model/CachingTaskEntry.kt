/*
 * Bundles a caching task's id, key, source, parameters and progress as one value; as a data class,
 * equality compares all five.
 */
package com.valsafen.android.core.cache.model

import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.caching.CachingTaskProgress

data class CachingTaskEntry(
    val id: String,
    val key: String,
    val source: SourceDescription,
    val parameters: CachingParameters,
    val progress: CachingTaskProgress,
)
