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
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
  private val app get() = RuntimeEnvironment.getApplication()
  private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
  private val png = Base64.getDecoder().decode(
    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==")
  private val routes = mutableMapOf<String, String>()
  private val served = java.util.concurrent.CopyOnWriteArrayList<String>()
  private lateinit var server: HttpServer

  private fun article(n: Int) = """{"urn":"urn:article:$n","article":{"urn":"urn:article:$n",
    "content":{"mobile":{"title":"Title $n"}},"changeTracking":{"updatedOn":"2026-12-17T09:3$n:00"},
    "mainAsset":{"urn":"img$n"},"embedded":{"images":[{"urn":"img$n","aspectRatios":{"4/3":[
    {"url":"none"},{"url":"http://localhost:8089/img.png"}]}}]}}}"""

  private fun playlist(id: String, title: String) =
    """{"id":"$id","title":"$title","description":""}"""

  private fun clip(id: String, published: String) = """{"id":"$id","title":"Clip $id",
    "imageUrl":"http://localhost:8089/img.png","publishedUtc":"$published","playlists":[]}"""

  @Before
  fun startApi() {
    AndroidKeyStoreProvider.install()
    routes["/oktaproxy/oauth/token"] = """{"access_token":"token","expires_in":3600}"""
    server = HttpServer.create(InetSocketAddress("localhost", 8089), 0)
    server.createContext("/") { exchange ->
      val path = exchange.requestURI.path
      served.add(path)
      val body = if (path == "/img.png") png else routes[path]?.toByteArray()
      exchange.sendResponseHeaders(if (body == null) 500 else 200, body?.size?.toLong() ?: -1)
      body?.let { exchange.responseBody.write(it) }
      exchange.close()
    }
    server.start()
  }

  @After
  fun stopApi() = server.stop(0)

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
    root.performClick()
    val opened = shadowOf(app).nextStartedActivity
    assertEquals(MainActivity::class.java.name, opened.component!!.className)
    assertEquals("widget-deeplink://recent-news", opened.dataString)

    val feed = (1..6).map { article(it) } + """{"urn":"urn:video:9","article":${article(9).substringAfter("\"article\":").dropLast(1)}}"""
    routes["/app/tijd-echo/feed/homepage/urn:homepage:mediafin_mobile"] = """{"feed":[${feed.joinToString(",")}]}"""
    val factory = ListRemoteViewsFactory(app, Intent())
    factory.onDataSetChanged()
    assertEquals(5, factory.count)
    val row = factory.getViewAt(0).apply(app, null)
    assertEquals("Title 1", row.requireViewById<TextView>(R.id.articleTitle).text)
    assertEquals("09:31", row.requireViewById<TextView>(R.id.timestamp).text)
    assertNotNull(row.requireViewById<ImageView>(R.id.articleImage).drawable)

    routes.remove("/app/tijd-echo/feed/homepage/urn:homepage:mediafin_mobile")
    factory.onDataSetChanged()
    assertEquals(5, factory.count)
  }

  @Test
  fun morningPodcastWidgetShowsTheNewestClipOfLeBrief() {
    routes["/content/omny/mediafin/playlists"] =
      """{"playlists":[${playlist("p0", "Other")},${playlist("p1", "Le Brief du matin")}]}"""
    routes["/content/omny/playlist/urn:playlist:p1/clips"] =
      """{"clips":[${clip("c1", "2026-12-16T05:00:00Z")},${clip("c2", "2026-12-17T05:00:00Z")}]}"""
    val id = widgets.createWidget(MorningPodcastWidget::class.java, R.layout.morning_podcast_widget)
    val root = widgets.getViewFor(id)
    val logo = root.requireViewById<ImageView>(R.id.logoPlaylist)
    waitFor { logo.drawable != null }
    assertEquals("Le Brief du matin", root.requireViewById<TextView>(R.id.valuePlaylist).text)
    assertEquals("Clip c2", root.requireViewById<TextView>(R.id.valueClip).text)
    assertNotNull(logo.drawable)
    root.performClick()
    assertEquals("widget-deeplink://podcast?clipId=c2", shadowOf(app).nextStartedActivity.dataString)

    MorningPodcastWidget().onAppWidgetOptionsChanged(app, AppWidgetManager.getInstance(app), id, Bundle().apply {
      putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 200)
      putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 300)
    })
    val resized = widgets.getViewFor(id)
    val density = app.resources.displayMetrics.density
    assertEquals((92 * density).toInt(), resized.requireViewById<ImageView>(R.id.logoPlaylist).layoutParams.width)
  }

  @Test
  fun morningPodcastWidgetStaysUnchangedWithoutLeBrief() {
    routes["/content/omny/mediafin/playlists"] = """{"playlists":[${playlist("p0", "Other")}]}"""
    val id = widgets.createWidget(MorningPodcastWidget::class.java, R.layout.morning_podcast_widget)
    waitFor { "/content/omny/mediafin/playlists" in served }
    Thread.sleep(500)
    assertEquals("", widgets.getViewFor(id).requireViewById<TextView>(R.id.valuePlaylist).text)
  }
}
