/*
 * Tests the shelf-publications manager against a LoopbackServer. refresh() installs an API
 * configuration on the shared ReplicaReaderKit, registers a listener that queues each callback,
 * starts a refresh and returns the first two events. A server that accepts only the expected path
 * and bearer token shows that the request is built from the configuration; the parsed list is then
 * read back and converted to content packages. HTTP errors, bad JSON and a missing configuration
 * must all reach the failure callback. The kiosk manager's lookup by package id is checked
 * separately.
 */
package com.ixtazo.twipe_sdk.old

import com.ixtazo.twipe_sdk.exposed.ReplicaReaderKit
import com.ixtazo.twipe_sdk.exposed.config.ReplicaApiConfiguration
import com.ixtazo.twipe_sdk.old.api.manager.TWKiosqueManager
import com.ixtazo.twipe_sdk.old.api.manager.TWNonExpiredShelfPublicationsManager
import com.ixtazo.twipe_sdk.old.api.model.TWKiosquePublication
import com.ixtazo.twipe_sdk.old.api.model.error.TWApiException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ShelfPublicationsTest {

    /**
     * getInstance returns a shared manager, and events collects every listener callback across all
     * refresh calls in one test.
     */
    private val manager = TWNonExpiredShelfPublicationsManager.getInstance(RuntimeEnvironment.getApplication())
    private val events = LinkedBlockingQueue<Any>()

    private fun refresh(apiUrl: String?): List<Any> {
        ReplicaReaderKit.getInstance().apiConfiguration = apiUrl?.let {
            ReplicaApiConfiguration.Builder().brand("Brand").brandProduct("paper").apiUrl(it)
                .accessToken("token-1").regionToken("be").subscriptionType("Subscription").build()
        }
        manager.setNonExpiredShelfPublicationsChangeListener(object :
            TWNonExpiredShelfPublicationsManager.NonExpiredShelfPublicationsChangeListener {
            override fun onNonExpiredShelfPublicationsUpdated() { events.add("updated") }
            override fun onNonExpiredShelfPublicationsUpdateStarted() { events.add("started") }
            override fun onNonExpiredShelfPublicationsUpdateFailed(e: TWApiException) { events.add(e) }
        })
        manager.refreshNonExpiredShelfPublications()
        // take() blocks with no timeout for the first event; poll waits up to ten seconds for the
        // second and gives null if none came, so a missing callback shows up as null in the list.
        return listOf(events.take(), events.poll(10, TimeUnit.SECONDS))
    }

    @Test
    fun refreshDownloadsTheListFromTheApi() {
        LoopbackServer { exchange ->
            val authorized = exchange.requestURI.path == "/brand/paper/nonexpiredshelfpublications" &&
                exchange.requestHeaders.getFirst("Authorization") == "Bearer token-1"
            // The second entry carries only its id, so parsing must accept missing fields.
            if (authorized) 200 to """[{"ContentPackageID":7,"ContentPackageName":"Monday","ContentPackageFormat":"Daily"},{"ContentPackageID":8}]"""
            else 401 to ""
        }.use { assertEquals(listOf("started", "updated"), refresh(it.url)) }
        // The list keeps the order of the server's JSON array.
        assertEquals(listOf(7L, 8L), manager.nonExpiredShelfPublications.map { it.contentPackageId })
        val cp = manager.getAsContentPackage(7)
        assertEquals(7L, cp.contentPackageID)
        assertEquals("Monday", cp.contentPackageName)
        assertTrue(cp.isDailyContentPackage)
        // An id that is not in the list gives null rather than an exception.
        assertNull(manager.getAsContentPackage(9))
    }

    @Test
    fun refreshReportsApiFailures() {
        LoopbackServer { 401 to "" }.use {
            val (started, failed) = refresh(it.url)
            assertEquals("started", started)
            // The failure message starts with the HTTP status, for example "HTTP 401".
            assertTrue((failed as TWApiException).message!!.startsWith("HTTP 401"))
        }
        LoopbackServer { 200 to "{not json" }.use {
            assertTrue(refresh(it.url)[1] is TWApiException)
        }
        // With no configuration set, refresh still reports through the failure callback rather
        // than throwing to the caller.
        assertTrue(refresh(null)[1] is TWApiException)
    }

    @Test
    fun kioskManagerLooksUpByContentPackageId() {
        val kiosk = TWKiosqueManager.getInstance(RuntimeEnvironment.getApplication())
        // Adding directly to the manager's mutable list is enough for getAsContentPackage to find
        // the entry.
        kiosk.kiosquePublicaitons.add(TWKiosquePublication().apply { contentPackageId = 3; contentPackageFormat = "Sunday" })
        assertEquals("Sunday", kiosk.getAsContentPackage(3).contentPackageFormat)
        assertNull(kiosk.getAsContentPackage(4))
    }
}
