/*
 * Forwards license renewal straight to the caching task, with a DRM configuration that may be
 * null.
 */
package com.valsafen.android.internal.caching

import com.valsafen.android.api.cache.CachingTaskLicense
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.internal.cache.CachingTaskImpl

internal class CachingTaskLicenseImpl(private val task: CachingTaskImpl) : CachingTaskLicense {
    fun renew(drmConfiguration: DRMConfiguration?) = task.renew(drmConfiguration)
}
