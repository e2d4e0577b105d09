/*
 * Checks CachingTaskImpl caching a progressive MP3 from a loopback MediaServer: a full download, a
 * paused-then-resumed one, status events, the cachingTasks.json record, removal together with DRM
 * data, eviction of expired entries and HTTP failure. The top-level helpers are shared with other
 * tests. cachingTask builds and registers a task, and startAndAwait starts it, runs the
 * CacheService that the start requested and waits for a status. Robolectric does not run started
 * services by itself, so runService must follow each start for any download to happen.
 */
package com.valsafen.android.internal.cache

import android.os.Looper
import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.cache.CachingTaskStatus.DONE
import com.valsafen.android.api.cache.CachingTaskStatus.ERROR
import com.valsafen.android.api.cache.CachingTaskStatus.EVICTED
import com.valsafen.android.api.cache.CachingTaskStatus.IDLE
import com.valsafen.android.api.cache.CachingTaskStatus.LOADING
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.cache.task.CachingTaskEvent
import com.valsafen.android.api.event.cache.task.CachingTaskEventTypes
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.core.jsenv.http.HttpClientBridge
import com.valsafen.android.core.player.Callback
import com.valsafen.android.internal.caching.CachingTaskProgress
import com.valsafen.android.internal.cachingevents.CachingTaskStatusEvent
import com.valsafen.android.internal.network.NetworkClient
import com.valsafen.android.internal.player.progressive.MediaServer
import com.valsafen.mediacodec.bridge.DrmOfflineSessionStorage
import java.io.File
import java.util.Collections
import java.util.Date
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sets up what a caching task needs and caches [server]'s media as a progressive MP3 source. */
internal fun cachingTask(server: MediaServer, id: String, expires: Date = Date(System.currentTimeMillis() + 86_400_000)): CachingTaskImpl {
    val app = RuntimeEnvironment.getApplication()
    // Later helpers and tests read the context and persistent storage through this singleton.
    AppContextHelper.createInstance(app)
    shadowOf(app).grantPermissions("android.permission.FOREGROUND_SERVICE_DATA_SYNC")
    val source = SourceDescription(listOf(TypedSource.Builder(server.url).type(SourceType.MP3).build()), null, null)
    // The task is registered with CacheService as soon as it is made; the default expiry of
    // 86,400,000 ms keeps it valid for a day.
    return CachingTaskImpl(id, source, CachingParameters(expires), CachingTaskProgress(), NetworkClient(), HttpClientBridge())
        .also { CacheService.addTask(it) }
}

/** Starts the task as a caller does, runs the service that start asks for, and waits for [status]. */
internal fun startAndAwait(task: CachingTaskImpl, status: CachingTaskStatus) {
    task.start()
    runService()
    awaitStatus(task, status)
}

/** Runs the service that CachingTaskImpl.start asked for. */
fun runService() {
    val app = AppContextHelper.getSingleTon().context as android.app.Application
    // nextStartedService takes the intent that start recorded on the shadow application, and
    // create plus startCommand then run the service's lifecycle on it.
    Robolectric.buildService(CacheService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
}

internal fun awaitStatus(task: CachingTaskImpl, status: CachingTaskStatus) {
    // Polls every 20 ms for up to 10 s, then sleeps 100 ms and drains the main looper so status
    // events posted there reach listeners before the final assert.
    val end = System.currentTimeMillis() + 10_000
    while (task.status != status && System.currentTimeMillis() < end) Thread.sleep(20)
    Thread.sleep(100)
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(status, task.status)
}

@RunWith(RobolectricTestRunner::class)
class CachingTaskImplTest {
    /**
     * The bytes repeat the pattern 0 to 252, so data written at a wrong offset fails the byte
     * comparison.
     */
    private val media = ByteArray(300_000) { (it % 253).toByte() }
    private val server = MediaServer(media)
    private val statuses: MutableList<CachingTaskStatus> = Collections.synchronizedList(mutableListOf())
    private val storage get() = AppContextHelper.getSingleTon().persistentStorage
    private val filesDir get() = AppContextHelper.getSingleTon().context.filesDir

    @Before
    fun setUp() = DrmOfflineSessionStorage.createInstance(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = server.stop()

    private fun listen(task: CachingTaskImpl) = task.addEventListener(CachingTaskEventTypes.STATE_CHANGE,
        EventListener<CachingTaskEvent<*>> { statuses.add((it as CachingTaskStatusEvent).status) })

    /**
     * The path is read right after the call, so this sees it only if getPathWithKey calls back
     * before returning; with no entry or an error, null is returned.
     */
    private fun cachedPath(src: String): String? {
        var path: String? = null
        storage.progressives.getPathWithKey(src, object : Callback<String> {
            override fun onSuccess(result: String?) { path = result }
            override fun onError(errorCode: ErrorCode, message: String) = Unit
        })
        return path
    }

    @Test
    fun cachesAProgressiveSourceAndRemovesItWithItsDrmData() {
        val task = cachingTask(server, "t1")
        listen(task)
        var progressEvents = 0
        task.addEventListener(CachingTaskEventTypes.PROGRESS, EventListener<CachingTaskEvent<*>> { progressEvents++ })
        startAndAwait(task, DONE)
        // A finished download reports only LOADING then DONE, with all 300,000 bytes cached.
        assertEquals(listOf(LOADING, DONE), statuses)
        assertTrue(progressEvents > 0)
        assertEquals(300_000L, task.bytesCached)
        assertEquals(1.0, task.percentageCached, 0.0)
        val file = File(cachedPath(server.url)!!)
        assertArrayEquals(media, file.readBytes())
        val entries = File(filesDir, "cachingTasks.json").readText()
        assertTrue(entries.contains("\"t1\"") && entries.contains("DONE"))

        // DRM data is stored under t1 just before removal, so the checks below show that remove
        // clears it along with the file, the storage key and the JSON entry.
        DrmOfflineSessionStorage.getInstance().saveTaskDrmData("t1", listOf(UUID.randomUUID()))
        task.remove()
        assertFalse(file.exists())
        assertNull(cachedPath(server.url))
        assertFalse(File(filesDir, "cachingTasks.json").readText().contains("\"t1\""))
        assertFalse(DrmOfflineSessionStorage.getInstance().hasDrmInfo("t1"))
    }

    @Test
    fun pauseResumesWithARangeAndRemovingALoadingTaskPausesItFirst() {
        // 300,000 bytes in 8,192-byte chunks is 37 writes, about 740 ms at 20 ms each, so a pause
        // at 300 ms leaves a partial file.
        server.chunkDelayMs = 20
        val task = cachingTask(server, "t2")
        listen(task)
        task.start()
        runService()
        Thread.sleep(300)
        task.pause()
        Thread.sleep(100)
        val partial = File(filesDir, "progressive/t2").length()
        assertTrue(partial in 1 until 300_000)
        server.chunkDelayMs = 0
        startAndAwait(task, DONE)
        // The resumed request asks for bytes from the partial file's length onward, and the pause
        // shows up as IDLE between the two LOADING states.
        assertEquals("bytes=$partial-", server.ranges.last())
        assertArrayEquals(media, File(cachedPath(server.url)!!).readBytes())
        assertEquals(listOf(LOADING, IDLE, LOADING, DONE), statuses)

        server.chunkDelayMs = 20
        val loading = cachingTask(server, "t3")
        startAndAwait(loading, LOADING)
        // Removing a task while it is LOADING deletes its partial file too.
        loading.remove()
        assertFalse(File(filesDir, "progressive/t3").exists())
    }

    @Test
    fun expiredFilesAreRemovedAndAFailedDownloadIsAnError() {
        val task = cachingTask(server, "t4")
        startAndAwait(task, DONE)
        // A new task with the same id and an expiry at the epoch comes up EVICTED, and its cached
        // file is no longer found.
        val expired = cachingTask(server, "t4", Date(0))
        assertEquals(EVICTED, expired.status)
        assertNull(cachedPath(server.url))

        // With every request answered with 404, the task ends in ERROR with CACHE_SOURCE_ERROR.
        server.status = 404
        val failing = cachingTask(server, "t5")
        startAndAwait(failing, ERROR)
        assertEquals(ErrorCode.CACHE_SOURCE_ERROR, failing.error!!.code)
    }
}
