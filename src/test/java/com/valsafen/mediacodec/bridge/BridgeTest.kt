/*
 * Runs under Robolectric and checks two things. The controller factory must give a new engine
 * controller on each create. The offline DRM storage must keep a key-set id for each session and
 * tie sessions to a task name.
 */
package com.valsafen.mediacodec.bridge

import org.robolectric.RuntimeEnvironment
import com.valsafen.android.engine.EngineMediaController
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    @Test
    fun factoryCreatesControllers() {
        val controller = MediaControllerFactory.create()
        assertTrue(controller is EngineMediaController)
        assertNotSame(controller, MediaControllerFactory.create())
        MediaControllerFactory.destroy(controller)
    }

    @Test
    fun storesOfflineKeysPerSessionAndTask() {
        DrmOfflineSessionStorage.createInstance(RuntimeEnvironment.getApplication())
        val storage = DrmOfflineSessionStorage.getInstance()
        val sessions = listOf(UUID.randomUUID(), UUID.randomUUID())
        // The one key-set id is stored against every session in the list, so a lookup by either
        // session finds it.
        storage.saveSessions(sessions, byteArrayOf(7, 8, 9), null)
        storage.saveTaskDrmData("task", sessions)
        assertArrayEquals(byteArrayOf(7, 8, 9), storage.getOfflineKeySetId(sessions[1]))
        assertTrue(storage.hasDrmInfo("task"))

        // Removing the task must also drop its sessions' key-set ids, which the null for
        // sessions[0] afterwards checks.
        storage.removeTaskDrmData("task")
        assertFalse(storage.hasDrmInfo("task"))
        assertNull(storage.getOfflineKeySetId(sessions[0]))
    }
}
