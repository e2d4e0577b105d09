/*
 * Robolectric tests for the configuration builders. Each build must apply its defaults and reject
 * missing or invalid fields with the exception type shown. The reader configuration also stores
 * values through a Context, so a later build with only a language code restores them.
 */
package com.ixtazo.twipe_sdk.exposed

import com.ixtazo.twipe_sdk.exposed.config.ReplicaApiConfiguration
import com.ixtazo.twipe_sdk.exposed.config.ReplicaBackgroundDownloadConfiguration
import com.ixtazo.twipe_sdk.exposed.config.ReplicaERConfiguration
import com.ixtazo.twipe_sdk.exposed.config.ReplicaReaderConfiguration
import com.ixtazo.twipe_sdk.exposed.config.ReplicaReaderStyle
import com.ixtazo.twipe_sdk.exposed.constants.PageDisplayMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConfigurationTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun readerConfigurationSavesExplicitValuesAndRestoresThem() {
        // Built with a context, so the explicit days and display mode are saved and read back by
        // the next build.
        ReplicaReaderConfiguration.Builder().languageCode("nl").validArchiveDays(7)
            .pageDisplayMode(PageDisplayMode.SINGLE_PAGE).build(context)
        val restored = ReplicaReaderConfiguration.Builder().languageCode("nl").build(context)
        assertEquals(7, restored.validArchiveDays)
        assertEquals(PageDisplayMode.SINGLE_PAGE, restored.pageDisplayMode)
        // Without a context nothing is restored, and the defaults are 30 days and single-page
        // display.
        val withoutContext = ReplicaReaderConfiguration.Builder().languageCode("eng").build(null)
        assertEquals(30, withoutContext.validArchiveDays)
        assertEquals(PageDisplayMode.SINGLE_PAGE, withoutContext.pageDisplayMode)
        assertThrows(IllegalArgumentException::class.java) {
            ReplicaReaderConfiguration.Builder().languageCode("nl").validArchiveDays(-1).build(null)
        }
        // With no context, a four-letter code fails with NullPointerException, while nl and eng
        // build.
        assertThrows(NullPointerException::class.java) { ReplicaReaderConfiguration.Builder().languageCode("engl").build(null) }
    }

    @Test
    fun apiConfigurationDefaultsCopiesAndNamesAMissingField() {
        val config = ReplicaApiConfiguration.Builder().brand("MyBrand").brandProduct("Daily").apiUrl("http://localhost/")
            .accessToken("access").regionToken("region").subscriptionType("sub").build()
        // Brand is lowercased, so MyBrand becomes mybrand; brandProduct likewise becomes daily.
        assertEquals("mybrand", config.brand)
        assertEquals(30, config.numberOfContentPackagesToFetch)
        // The copying builder keeps the other fields, as brandProduct and accessToken show, and
        // changes only the package count.
        val copy = ReplicaApiConfiguration.Builder(config).numberOfContentPackagesToFetch(5).build()
        assertEquals(5, copy.numberOfContentPackagesToFetch)
        assertEquals("daily", copy.brandProduct)
        assertEquals("access", copy.accessToken)
        val e = assertThrows(NullPointerException::class.java) { ReplicaApiConfiguration.Builder().brand("b").build() }
        // The message names the missing field.
        assertEquals("Invalid TwipeApiConfiguration: brandProduct must not be null", e.message)
    }

    @Test
    fun otherConfigurationsDefaultAndRejectMissingFields() {
        val download = ReplicaBackgroundDownloadConfiguration.Builder().notificationChannelNameResId(1)
            .notificationTitleResId(2).notificationContentResId(3).requireBatteryNotLow(false).build()
        // Left unset, the channel id and icon fall back to defaults and an unmetered network is
        // required; the battery requirement is explicitly turned off.
        assertEquals("replica_sdk_auto_download", download.notificationChannelId)
        assertEquals(android.R.drawable.stat_sys_download, download.notificationIconResId)
        assertFalse(download.isRequireBatteryNotLow)
        assertTrue(download.isRequireUnmeteredNetwork)
        // Without a content resource id the build is rejected.
        assertThrows(IllegalArgumentException::class.java) {
            ReplicaBackgroundDownloadConfiguration.Builder().notificationChannelNameResId(1).notificationTitleResId(2).build()
        }
        // ER is disabled unless switched on. A missing tag gives NullPointerException, and an
        // empty token list gives IllegalArgumentException.
        assertFalse(ReplicaERConfiguration.Builder().tag("t").dailyDownloadTokens(listOf("x")).build().isEnabled)
        assertThrows(NullPointerException::class.java) { ReplicaERConfiguration.Builder().dailyDownloadTokens(listOf("x")).build() }
        assertThrows(IllegalArgumentException::class.java) {
            ReplicaERConfiguration.Builder().tag("t").dailyDownloadTokens(emptyList()).build()
        }
        val style = ReplicaReaderStyle.Builder().newspaperWidth(300).newspaperHeight(400).build()
        assertEquals("article/article_template.css", style.articleTemplatePath)
        // The default main color is opaque black; toInt is needed because the literal exceeds the
        // Int range.
        assertEquals(0xff000000.toInt(), style.mainColor)
        assertEquals(400, style.newspaperHeight)
        // A build with the height unset is rejected with NullPointerException.
        assertThrows(NullPointerException::class.java) { ReplicaReaderStyle.Builder().newspaperWidth(300).build() }
    }
}
