/*
 * Robolectric tests for older data models. They check that channel product lists keep only
 * distinct entries that have a channel, and that items survive Parcel and JSON round trips. They
 * also check case-insensitive section equality, string settings parsed into typed values, and the
 * front image cache path.
 */
package com.ixtazo.twipe_sdk.old

import android.os.Parcel
import com.google.gson.Gson
import com.ixtazo.twipe_sdk.old.api.model.TWChannelProduct
import com.ixtazo.twipe_sdk.old.api.model.TWChannelProducts
import com.ixtazo.twipe_sdk.old.api.model.TWContentItem
import com.ixtazo.twipe_sdk.old.api.model.TWSection
import com.ixtazo.twipe_sdk.old.utils.helper.HomeImagesHelper
import com.ixtazo.twipe_sdk.old.utils.model.ReplicaLight
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DataModelsTest {

    @Test
    fun channelProductsKeepOnlyDistinctProductsWithAChannel() {
        val parsed = Gson().fromJson(
            """{"channelproducts":[{"ChannelId":"c1","ChannelProductPrice":"2.99"},{"ChannelProductPrice":"1.00"}]}""",
            TWChannelProducts::class.java)
        // The Gson-parsed entry without ChannelId is left out by the getter.
        assertEquals(listOf("2.99"), parsed.getChannelProducts(null).map { it.channelProductPrice })
        val product = TWChannelProduct(JSONObject("""{"ChannelProductPrice":"1","ChannelProductReference":"r","ChannelId":"c","ChannelProductDuration":"P1M"}"""))
        assertEquals(listOf("c", "P1M", "1", "r"),
            listOf(product.channelId, product.channelProductDuration, product.channelProductPrice, product.channelProductReference))
        parsed.setChannelProducts(listOf(product, product, TWChannelProduct(JSONObject("""{"ChannelProductPrice":"1"}"""))))
        // The same product listed twice collapses to one, and the channel-less one is dropped.
        assertEquals(listOf(product), parsed.getChannelProducts(null))
    }

    @Test
    fun contentItemTravelsThroughAParcel() {
        val item = TWContentItem(4, "Article", "Title", "Short", "<p/>", "Author", null).apply {
            // Set after construction, so the parcel must carry these fields too.
            contentItemUrl = "http://h/4"; isOnlineImage = true
        }
        val parcel = Parcel.obtain()
        item.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val copy = TWContentItem.CREATOR.createFromParcel(parcel)
        // The null contentID must come back as null.
        assertEquals(listOf(4L, "Article", "Title", "Short", "<p/>", "Author", null, "http://h/4", true),
            listOf(copy.contentItemId, copy.contentType, copy.title, copy.shortText, copy.htmlText, copy.author,
                copy.contentID, copy.contentItemUrl, copy.isOnlineImage))
    }

    @Test
    fun sectionsEqualIgnoringCaseOfTheName() {
        // Equality and hash both ignore the case of the name, which the HashSet lookup needs.
        assertTrue(hashSetOf(TWSection("Sport", true, false, 5)).contains(TWSection("sport", true, false, 5)))
        // A different final number still makes the sections unequal.
        assertNotEquals(TWSection("Sport", true, false, 5), TWSection("Sport", true, false, 6))
    }

    @Test
    fun replicaLightSettingsAreTyped() {
        val light = ReplicaLight()
        assertFalse(light.androidUseReplicaLight)
        // Settings are stored as strings and parsed on read: 1 reads as true, and 30 reads as 30.
        light.setAndroidUseReplicaLight("1")
        light.setAndroidConnectionTimeIntervalSeconds("30")
        assertTrue(light.androidUseReplicaLight)
        assertEquals(30L, light.androidConnectionTimeIntervalSeconds)
        // An unset width reads as 0.
        assertEquals(0, light.androidReplicaLightWidth)
        light.setAndroidReplicaLightWidth("wide")
        // A non-numeric width fails when read, not when set.
        assertThrows(NumberFormatException::class.java) { light.androidReplicaLightWidth }
    }

    @Test
    fun frontListImagesLiveUnderTheSdkDirectory() {
        val context = RuntimeEnvironment.getApplication()
        // The image sits under the SDK folder in filesDir, named by the content item id.
        assertEquals(File(context.filesDir, "twipe_sdk/FrontListImageCache/frontimage_42.jpg"),
            HomeImagesHelper.frontListImageForContentItemId(42, context))
    }
}
