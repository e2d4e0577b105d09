/*
 * Robolectric tests for DownloadedPublication and the analytics event builders. A publication must
 * survive a Parcel round trip and compare and hash by all fields. Each event must list its
 * parameters in a fixed order, fill absent optional ones and reject missing required ones.
 */
package com.ixtazo.twipe_sdk.exposed

import android.os.Parcel
import com.ixtazo.twipe_sdk.exposed.model.DownloadedPublication
import com.ixtazo.twipe_sdk.exposed.model.analytics.ArticleViewEvent
import com.ixtazo.twipe_sdk.exposed.model.analytics.PageViewEvent
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PublicationsAndEventsTest {
    /**
     * A fixed calendar day in the default time zone, so the Date parameter never depends on the
     * current clock.
     */
    private val date = GregorianCalendar(2024, Calendar.MARCH, 5).time

    @Test
    fun publicationSurvivesAParcelAndComparesByAllFields() {
        val publication = DownloadedPublication(1, 2, Date(1000), null, "token")
        val parcel = Parcel.obtain()
        publication.writeToParcel(parcel, 0)
        // Rewinds the parcel so reading starts at the written data.
        parcel.setDataPosition(0)
        val copy = DownloadedPublication.CREATOR.createFromParcel(parcel)
        assertEquals(publication, copy)
        assertEquals(publication.hashCode(), copy.hashCode())
        // Only the last field differs, yet the objects are unequal.
        assertNotEquals(publication, DownloadedPublication(1, 2, Date(1000), null, "other"))
    }

    /**
     * Fills every field but pageNumber, so a test can add or break one field.
     */
    private fun PageViewEvent.Builder.filled() = date(date).editionName("Daily").regionToken("region")
        .publicationTitleFormat("format").publicationType("Main").subscriptionReference("sub").pageReference("p3")

    @Test
    fun pageViewEventCarriesItsParametersInOrder() {
        val event = PageViewEvent.Builder().filled().pageNumber("3").build()
        assertEquals("PageView", event.eventName)
        assertEquals(listOf("Date", "EditionName", "RegionToken", "PublicationTitleFormat", "PublicationType",
            "SubscriptionReference", "PageReference", "PageNumber", "PublicationSection"), event.eventParameters.keys.toList())
        // Dates are formatted as year-month-day with dashes.
        assertEquals("2024-03-05", event.eventParameters["Date"])
        // An unset section is present as an empty string, not left out.
        assertEquals("", event.eventParameters["PublicationSection"])
        assertThrows(IllegalArgumentException::class.java) { PageViewEvent.Builder().filled().build() }
        // Setting the date to null after filling also fails the build.
        assertThrows(IllegalArgumentException::class.java) { PageViewEvent.Builder().filled().pageNumber("3").date(null).build() }
    }

    @Test
    fun articleViewEventAddsTheArticleAndRejectsAMissingOne() {
        val builder = ArticleViewEvent.Builder().date(date).editionName("Daily").regionToken("region")
            .publicationTitleFormat("format").publicationType("Main").subscriptionReference("sub").pageReference("p3")
            .articleTitle("Title").publicationSection("Sport")
        // articleReference is still missing; the same builder succeeds once it is set.
        assertThrows(IllegalArgumentException::class.java) { builder.build() }
        val event = builder.articleReference("a1").build()
        assertEquals("ArticleView", event.eventName)
        // The event adds title, reference and section as its last three values, in that order.
        assertEquals(listOf("Title", "a1", "Sport"), event.eventParameters.values.toList().takeLast(3))
    }
}
