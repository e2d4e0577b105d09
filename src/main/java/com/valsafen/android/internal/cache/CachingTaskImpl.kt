/*
 * Tracks one offline caching job by choosing a cacher from the first source, taking its progress,
 * state, error and offline-licence callbacks, copying them into the shared progress object and the
 * persistent caching-task collection, and re-emitting them as events. Public start and pause go
 * through CacheService with the task id, while startInternal and pauseInternal drive the cacher
 * directly. Removal has two phases: remove sets removing and pauses a loading task, and the later
 * IDLE state or error completes it through removeTask. DRM key ids build up between the start and
 * finish of licence creation and are saved under the task id.
 */
package com.valsafen.android.internal.cache

import android.content.pm.PackageManager
import android.os.Build
import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTask
import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.cache.CachingTaskLicense
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.event.cache.task.CachingTaskEvent
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.timerange.TimeRanges
import com.valsafen.android.core.cache.SourceCacher
import com.valsafen.android.core.cache.model.CachingTaskEntry
import com.valsafen.android.core.cache.model.collection.CachingTaskCollection
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.core.jsenv.http.HttpClientBridge
import com.valsafen.android.core.sbggen.cache.CoreSourceCacherBridge
import com.valsafen.android.internal.caching.CachingTaskLicenseImpl
import com.valsafen.android.internal.caching.CachingTaskProgress
import com.valsafen.android.internal.caching.ProgressiveSourceCacher
import com.valsafen.android.internal.timerange.TimeRangesConverter
import com.valsafen.android.internal.support.SourceTypeChecker
import com.valsafen.android.internal.logging.CacheTrace
import com.valsafen.android.internal.network.NetworkClient
import com.valsafen.android.internal.emitter.EventEmitter
import com.valsafen.android.internal.cachingevents.CachingTaskErrorEvent
import com.valsafen.android.internal.cachingevents.CachingTaskProgressEvent
import com.valsafen.android.internal.cachingevents.CachingTaskStatusEvent
import com.valsafen.mediacodec.bridge.DrmOfflineSessionStorage
import java.util.Date
import java.util.UUID

internal class CachingTaskImpl(id: String,
                               override val source: SourceDescription,
                               override val parameters: CachingParameters,
                               val progress: CachingTaskProgress,
                               network: NetworkClient,
                               httpClientBridge: HttpClientBridge): EventEmitter<CachingTaskEvent<*>>(), CachingTask, SourceCacher.EventsListener {
    override val id: String = id
    private val sourceCacher: SourceCacher
    private val cachingTaskCollection: CachingTaskCollection = AppContextHelper.getSingleTon().persistentStorage.cachingTasks
    private val license: CachingTaskLicense
    private var removing: Boolean = false
    private var removed: Boolean = false
    private var onRemoveListener: RemoveTaskListener? = null
    override var error: CachingTaskError? = null
        private set
    override var statusNotificationId: Int? = null
        private set
    override var progressNotificationId: Int? = null
        private set
    private var offlineSessionCreationStarted: Boolean = false
    private val keyIds: MutableList<UUID> = mutableListOf()
    init {
        // Only the first source decides between the progressive and the core cacher, and an empty
        // sources list throws here.
        this.sourceCacher = if (SourceTypeChecker.isProgressiveSource(this.source.sources.get(0))) {
            ProgressiveSourceCacher(network)
        } else {
            CoreSourceCacherBridge()
        }
        this.sourceCacher.init(this.id, this.source, this.parameters, httpClientBridge)
        // The listener is this task, so every cacher callback below updates this task's progress
        // and events.
        this.sourceCacher.setEventsListener(this)
        this.license = CachingTaskLicenseImpl(this)
        // A task built with an expirationDate already in the past has its cached files deleted at
        // construction.
        removeExpiredFiles()
    }
    /**
     * When no storage instance exists, the flag and collected key ids are left unchanged.
     */
    fun clearDrmSessionData() {
        val storage = DrmOfflineSessionStorage.getInstance()
        if (storage != null) {
            this.offlineSessionCreationStarted = false
            this.keyIds.clear()
            storage.removeTaskDrmData(this.id)
        }
    }
    fun removeExpiredFiles() {
        // Check if parameters.expirationDate is before present time
        if (this.parameters.expirationDate.before(Date())) {
            CacheTrace
            sourceCacher.removeFiles()
        }
    }
    override val duration: Double
        get() = this.progress.duration
    override val bytes: Long
        get() = this.progress.bytes
    override val bytesCached: Long
        get() = this.progress.bytesCached
    override val percentageCached: Double
        get() = this.progress.percentageCached
    override val secondsCached: Double
        get() = this.progress.secondsCached
    override val cached: TimeRanges
        get() = this.progress.cached
    override val status: CachingTaskStatus
        get() = this.progress.status

    fun initializeNotificationIds(statusId: Int, progressId: Int) {
        this.statusNotificationId = statusId
        this.progressNotificationId = progressId
    }

    override fun onFinishOfflineLicenseCreation() {
        CacheTrace
        this.offlineSessionCreationStarted = false
        this.keyIds.clear()
    }

    /**
     * On success the new keys are added to the collected list, and the whole list is saved again
     * each time. On failure caching is paused, files are deleted unless keepFiles is set, and the
     * error goes through onError, which finishes a pending removal instead of reporting.
     */
    override fun onOfflineLicenseEvent(keys: List<UUID>, error: CachingTaskError?, keepFiles: Boolean) {
        if (error == null) {
            CacheTrace
            this.keyIds.addAll(keys)
            val storage = DrmOfflineSessionStorage.getInstance()
            if (storage != null && this.keyIds.isNotEmpty()) {
                storage.saveTaskDrmData(this.id, this.keyIds)
            }
        } else {
            CacheTrace
            this.keyIds.clear()
            this.offlineSessionCreationStarted = false
            this.sourceCacher.pause()
            if (!keepFiles) {
                this.sourceCacher.removeFiles()
            }
            this.onError(error)
        }
    }

    /**
     * Copies six values from the cacher, writes the full entry to the collection under this id,
     * then dispatches a progress event with the same progress object.
     */
    override fun onProgress() {
        this.progress.duration = this.sourceCacher.duration
        this.progress.bytes = this.sourceCacher.bytes.toLong()
        this.progress.bytesCached = this.sourceCacher.bytesCached.toLong()
        this.progress.cached = TimeRangesConverter.fromCoreTimeRanges(this.sourceCacher.cached)
        this.progress.secondsCached = this.sourceCacher.secondsCached
        this.progress.percentageCached = this.sourceCacher.percentageCached
        cachingTaskCollection.add(CachingTaskEntry(this.id, this.id, this.source, this.parameters, this.progress))
        dispatchEvent(CachingTaskProgressEvent(Date(), this.progress))
    }

    /**
     * Until onFinishOfflineLicenseCreation or a licence error clears this flag, renew does
     * nothing.
     */
    override fun onStartOfflineLicenseCreation() {
        CacheTrace
        this.offlineSessionCreationStarted = true
        this.keyIds.clear()
    }

    override fun onStateChange(status: CachingTaskStatus) {
        // During a pending remove, reaching IDLE finishes the removal, and the status is not
        // stored or dispatched.
        if (this.removing && status == CachingTaskStatus.IDLE) {
            this.removeTask()
            return
        }
        // A repeated status is neither persisted nor dispatched.
        if (this.progress.status == status) {
            return
        }
        this.progress.status = status
        cachingTaskCollection.add(CachingTaskEntry(this.id, this.id, this.source, this.parameters, this.progress))
        // We must do a sync status event dispatching because a status.EVICTED should happen before the caching task dispatchers are removed
        dispatchEventSync(CachingTaskStatusEvent(Date(), status))
        if (status == CachingTaskStatus.EVICTED) {
            // Listeners are dropped only after the synchronous EVICTED event has reached them.
            removeAllEventListeners()
        }
    }

    /**
     * Routed through CacheService with the task id rather than pausing the cacher directly as
     * pauseInternal does.
     */
    override fun pause() {
        val context = AppContextHelper.getSingleTon().context
        CacheService.pauseCaching(context, this.id)
    }

    fun pauseInternal() {
        this.sourceCacher.pause()
    }

    fun startInternal() {
        this.sourceCacher.start()
    }

    /**
     * Order matters: the error is stored before the ERROR status event, so listeners see it. If
     * the status was already ERROR, only the error event is sent.
     */
    override fun onError(error: CachingTaskError) {
        if (this.removing) {
            this.removeTask()
            return
        }
        this.error = error
        this.onStateChange(CachingTaskStatus.ERROR)
        dispatchEvent(CachingTaskErrorEvent(Date(), error))
    }

    fun renew(drmConfig: DRMConfiguration?) {
        // Skip renewal while an offline license session is being created
        if (this.offlineSessionCreationStarted) {
            return
        }
        CacheTrace
        this.sourceCacher.renew(drmConfig)
    }

    override fun start() {
        // Clears any previous error, so a later failure is the only one exposed.
        this.error = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On API 34 and above, a denied data-sync foreground service permission ends in ERROR
            // through onError, and CacheService is not called.
            if (AppContextHelper.getSingleTon().context.checkSelfPermission("android.permission.FOREGROUND_SERVICE_DATA_SYNC") == PackageManager.PERMISSION_DENIED) {
                this.onError(CachingTaskError(ErrorCode.CACHE_SOURCE_ERROR, "Missing `android.permission.FOREGROUND_SERVICE_DATA_SYNC` permission in the application AndroidManifest.xml"))
                return
            }
        }
        val context = AppContextHelper.getSingleTon().context
        CacheService.startCaching(context, this.id)
    }

    /**
     * This can be reached from remove, onStateChange and onError, and the removed flag makes it
     * run once, so the cacher, DRM data and listener are each handled one time.
     */
    fun removeTask() {
        if (this.removed) {
            return
        }
        this.removed = true
        this.sourceCacher.removeAll()
        this.clearDrmSessionData()
        this.onRemoveListener?.onRemoveTask(this)
    }

    override fun remove() {
        if (this.removing) {
            return
        }
        this.removing = true
        // A loading task is paused first, and removal completes when the cacher reports IDLE or an
        // error. removing is never reset, so later remove calls return at once.
        if (this.progress.status == CachingTaskStatus.LOADING ) {
            this.pause()
        } else {
            this.removeTask()
        }
    }

    override fun license(): CachingTaskLicense {
        return license
    }

    fun setOnRemoveListener(onRemoveListener: RemoveTaskListener?) {
        this.onRemoveListener = onRemoveListener
    }

    internal interface RemoveTaskListener {
        fun onRemoveTask(task: CachingTaskImpl)
    }

    /**
     * True only once initializeNotificationIds has set both ids.
     */
    fun notificationIdsInitialized(): Boolean {
        return this.statusNotificationId != null && this.progressNotificationId != null
    }
}
