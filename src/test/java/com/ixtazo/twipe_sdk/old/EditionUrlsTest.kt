/*
 * Checks how edition URLs are built. JSON templates stored in the SDK's shared preferences are
 * read by getLocalSupportedNumeo, and getUrl puts the given date into the [date_parution] slot of
 * the template for the requested type. A type with no template, or no stored templates at all,
 * yields null. sendRequest is checked against a LoopbackServer that records the requested path.
 */
package com.ixtazo.twipe_sdk.old

import android.content.Context
import com.ixtazo.twipe_sdk.old.api.model.SupportedNumeo
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EditionUrlsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun storedTemplatesGiveEditionUrls() {
        // commit() writes synchronously, so the templates are in place before
        // getLocalSupportedNumeo reads them under the "SupportedNumeo" key.
        context.getSharedPreferences("com.ixtazo.twipe_sdk.preferences", Context.MODE_PRIVATE).edit()
            .putString("SupportedNumeo", """{"Daily":"http://h/d/[date_parution]","Sunday":"http://h/s/[date_parution].pdf"}""").commit()
        val numeo = SupportedNumeo.getLocalSupportedNumeo(context)
        assertEquals("http://h/d/2024-05-06", numeo.getUrl(SupportedNumeo.Type.DAILY, "2024-05-06"))
        assertEquals("http://h/s/2024-05-05.pdf", numeo.getUrl(SupportedNumeo.Type.SUNDAY, "2024-05-05"))
        // Only DAILY and SUNDAY have templates, so WEEKEND gets null rather than an exception.
        assertNull(numeo.getUrl(SupportedNumeo.Type.WEEKEND, "2024-05-04"))
    }

    @Test
    fun withoutStoredTemplatesThereIsNoUrl() {
        // Relies on Robolectric giving each test a fresh application, so the preferences written
        // by the other test are gone.
        assertNull(SupportedNumeo.getLocalSupportedNumeo(context).getUrl(SupportedNumeo.Type.DAILY, "2024-05-06"))
    }

    @Test
    fun sendRequestFetchesTheUrl() {
        val paths = LinkedBlockingQueue<String>()
        LoopbackServer { paths.add(it.requestURI.path); 200 to "ok" }.use {
            SupportedNumeo().sendRequest(it.url + "/edition/2024-05-06")
            // poll waits up to ten seconds instead of reading at once, so the check holds even if
            // the request reaches the server after sendRequest returns; a timeout yields null and
            // fails the assertion.
            assertEquals("/edition/2024-05-06", paths.poll(10, TimeUnit.SECONDS))
        }
    }
}
