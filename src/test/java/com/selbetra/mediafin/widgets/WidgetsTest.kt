/*
 * Drives the recent-news and morning-podcast widgets against a TestContentApi whose content the
 * test writes as JSON. serve builds the whole agency document, while article, playlist and clip
 * build its pieces. The shadow AppWidgetManager creates each widget and returns its inflated view.
 * startApi puts an image in the API's folder so that image URLs in the fixtures load, and stopApi
 * shuts the API down after each test. The podcast widget fills its view asynchronously, so its
 * tests wait with waitFor or a latch before checking views.
 */
package com.selbetra.mediafin.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidkeystore.AndroidKeyStoreProvider
import com.selbetra.mediafin.MainActivity
import com.selbetra.mediafin.R
import com.selbetra.mediafin.TestContentApi
import java.io.File
import java.util.Base64
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
  private val app get() = RuntimeEnvironment.getApplication()
  private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

  @get:Rule
  val tmp = TemporaryFolder()
  private lateinit var api: TestContentApi
  /**
   * URL of the img.png that startApi writes into the folder the API is built on.
   */
  private val image get() = "${api.base}media/img.png"

  /**
   * The time is 09:3 followed by n, so only a single-digit n gives a valid minute, and article 1
   * shows 09:31. The 4/3 ratio lists a "none" url before the served image.
   */
  private fun article(n: Int) = """{"urn":"urn:article:$n","article":{"urn":"urn:article:$n",
    "content":{"mobile":{"title":"Title $n"}},"changeTracking":{"updatedOn":"2026-12-17T09:3$n:00"},
    "mainAsset":{"urn":"img$n"},"embedded":{"images":[{"urn":"img$n","aspectRatios":{"4/3":[
    {"url":"none"},{"url":"$image"}]}}]}}}"""

  private fun playlist(id: String, title: String, clips: String = "") =
    """{"id":"$id","title":"$title","description":"","clips":[$clips]}"""

  /**
   * A key-value member rather than a whole object, so several can be joined inside the clips map
   * of serve.
   */
  private fun clip(id: String, published: String) = """"$id":{"id":"$id","title":"Clip $id",
    "imageUrl":"$image","publishedUtc":"$published","playlists":[]}"""

  /**
   * The credentials and the 3600-second token lifetime are fixed. agency supplies the members of
   * the mediafin agency, and clips supplies the members of the clips map.
   */
  private fun serve(agency: String, clips: String = "") = api.write("""{"clients":{"mediafin-app":"mediafin-secret"},
    "tokenSeconds":3600,"agencies":{"mediafin":{$agency}},"clips":{$clips}}""")

  @Before
  fun startApi() {
    // Installed before anything runs, so code using the Android keystore under Robolectric finds a
    // provider.
    AndroidKeyStoreProvider.install()
    api = TestContentApi(tmp.root)
    File(tmp.root, "img.png").writeBytes(Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="))
  }

  @After
  fun stopApi() = api.stop()

  /**
   * Idles the main looper and then checks, for up to 600 rounds 50 ms apart, which is about 30
   * seconds. On timeout it returns quietly, and the assertions that follow report the failure.
   */
  private fun waitFor(check: () -> Boolean) {
    repeat(600) {
      shadowOf(Looper.getMainLooper()).idle()
      if (check()) return
      Thread.sleep(50)
    }
  }

  @Test
  fun recentNewsWidgetListsAtMostFiveArticlesAndOpensTheApp() {
    val id = widgets.createWidget(RecentNewsWidget::class.java, R.layout.recent_news_widget)
    val root = widgets.getViewFor(id)
    val list = root.requireViewById<ListView>(R.id.lvRecentNews)
    assertEquals(R.id.recentNewsEmptyWidgetRoot, list.emptyView.id)
    // Clicking the widget root starts MainActivity with the recent-news deep link.
    root.performClick()
    val opened = shadowOf(app).nextStartedActivity
    assertEquals(MainActivity::class.java.name, opened.component!!.className)
    assertEquals("widget-deeplink://recent-news", opened.dataString)

    // Six articles plus a video entry whose article is article 9's inner object. substringAfter
    // keeps the text from that object onward, and dropLast(1) removes the outer closing brace,
    // giving seven entries.
    val feed = (1..6).map { article(it) } + """{"urn":"urn:video:9","article":${article(9).substringAfter("\"article\":").dropLast(1)}}"""
    serve(""""playlists":[],"homeFeed":{"feed":[${feed.joinToString(",")}]}""")
    // Built directly with an empty Intent; onDataSetChanged has loaded the rows before it returns,
    // since the count is checked right after.
    val factory = ListRemoteViewsFactory(app, Intent())
    factory.onDataSetChanged()
    // The seven feed entries are cut to five rows.
    assertEquals(5, factory.count)
    val row = factory.getViewAt(0).apply(app, null)
    assertEquals("Title 1", row.requireViewById<TextView>(R.id.articleTitle).text)
    assertEquals("09:31", row.requireViewById<TextView>(R.id.timestamp).text)
    assertNotNull(row.requireViewById<ImageView>(R.id.articleImage).drawable)

    // A document without homeFeed, and then a stopped API, both leave the last five rows in place.
    serve(""""playlists":[]""")
    factory.onDataSetChanged()
    assertEquals(5, factory.count)

    api.stop()
    factory.onDataSetChanged()
    assertEquals(5, factory.count)
  }

  @Test
  fun morningPodcastWidgetShowsTheNewestClipOfLeBrief() {
    // Only p1 has the title the widget looks for. c2's publishedUtc is later than c1's, so c2 is
    // the clip the widget shows.
    serve(""""playlists":[${playlist("p0", "Other")},${playlist("p1", "Le Brief du matin", "\"c1\",\"c2\"")}]""",
      "${clip("c1", "2026-12-16T05:00:00Z")},${clip("c2", "2026-12-17T05:00:00Z")}")
    val id = widgets.createWidget(MorningPodcastWidget::class.java, R.layout.morning_podcast_widget)
    val root = widgets.getViewFor(id)
    val logo = root.requireViewById<ImageView>(R.id.logoPlaylist)
    // The logo is filled in once the image has loaded, so the test waits for it before checking
    // the texts.
    waitFor { logo.drawable != null }
    assertEquals("Le Brief du matin", root.requireViewById<TextView>(R.id.valuePlaylist).text)
    assertEquals("Clip c2", root.requireViewById<TextView>(R.id.valueClip).text)
    assertNotNull(logo.drawable)
    root.performClick()
    assertEquals("widget-deeplink://podcast?clipId=c2", shadowOf(app).nextStartedActivity.dataString)

    // With these options, the logo width is asserted to be 92 dp converted to pixels with the
    // screen density.
    MorningPodcastWidget().onAppWidgetOptionsChanged(app, AppWidgetManager.getInstance(app), id, Bundle().apply {
      putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 200)
      putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 300)
    })
    val resized = widgets.getViewFor(id)
    val density = app.resources.displayMetrics.density
    assertEquals((92 * density).toInt(), resized.requireViewById<ImageView>(R.id.logoPlaylist).layoutParams.width)
    // Rebuilding the views as on rotation must keep the clip title and the logo image.
    widgets.reconstructWidgetViewAsIfPhoneWasRotated(id)
    val rebuilt = widgets.getViewFor(id)
    assertEquals("Clip c2", rebuilt.requireViewById<TextView>(R.id.valueClip).text)
    assertNotNull(rebuilt.requireViewById<ImageView>(R.id.logoPlaylist).drawable)
  }

  @Test
  fun morningPodcastWidgetStaysUnchangedWithoutLeBrief() {
    // The latch counts down once the overridden playlists path has answered with only an unrelated
    // playlist; this test calls serve nowhere.
    val answered = CountDownLatch(1)
    api.addContext("/content/omny/mediafin/playlists") { exchange ->
      val body = """{"playlists":[${playlist("p0", "Other")}]}""".toByteArray()
      exchange.sendResponseHeaders(200, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
      answered.countDown()
    }
    val id = widgets.createWidget(MorningPodcastWidget::class.java, R.layout.morning_podcast_widget)
    assertTrue(answered.await(30, TimeUnit.SECONDS))
    // Gives the widget half a second to handle the answer; an empty playlist title then shows that
    // no update was made.
    Thread.sleep(500)
    assertEquals("", widgets.getViewFor(id).requireViewById<TextView>(R.id.valuePlaylist).text)
  }
}
