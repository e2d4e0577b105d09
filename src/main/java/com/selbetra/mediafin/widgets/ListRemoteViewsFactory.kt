/*
 * Supplies the rows of a home screen collection widget that lists recent articles. The host calls
 * onDataSetChanged to refill widgetItems from the home news feed, then calls getCount and
 * getViewAt to build one row per item. widgetItems is the only shared state and is replaced as a
 * whole.
 */
package com.selbetra.mediafin.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.selbetra.mediafin.R
import com.selbetra.mediafin.data.api.ApiClient
import com.selbetra.mediafin.data.model.APIRecentItem
import java.io.IOException
import java.net.URL
import java.text.SimpleDateFormat

class ListRemoteViewsFactory(
  private val context: Context,
  intent: Intent
) : RemoteViewsService.RemoteViewsFactory {
  private val appWidgetId: Int =
    intent.getIntExtra(
      AppWidgetManager.EXTRA_APPWIDGET_ID,
      AppWidgetManager.INVALID_APPWIDGET_ID
    )
  private val apiClient = ApiClient(context)
  private var widgetItems: List<APIRecentItem> = listOf()
  /**
   * Both formats use the default time zone, so the hour and minute shown are the ones written in
   * updatedOn: T14:05:30 displays as 14:05.
   */
  private val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
  private val formatter = SimpleDateFormat("HH:mm")

  override fun onCreate() {
  }

  override fun onDataSetChanged() {
    val getRecentPiecesCall = apiClient.authApiService.getHomeNewsFeed(
      context.resources.getString(R.string.agency_name)
    )
    // Synchronous call. onDataSetChanged may run long work, so blocking here is allowed. Offline
    // or on a timeout the previous list is kept.
    val response = try {
      getRecentPiecesCall.execute()
    } catch (e: IOException) {
      Log.e("API Error", "Failed to fetch recent news: $e")
      return
    }

    if (response.isSuccessful) {
      // Keeps only entries whose urn names an article, then the first five in feed order. A null
      // body or feed keeps the old list, but a feed with no articles empties it.
      widgetItems = response.body()?.run {
        feed?.filter { it.urn?.contains(":article:") == true }
          ?.map { it.article }
          ?.take(5)
      } ?: widgetItems
    } else {
      Log.e("API Error", "Failed to fetch recent news: ${response.code()}")
    }
  }

  override fun onDestroy() {
    widgetItems = listOf()
  }

  override fun getCount(): Int {
    return widgetItems.size
  }

  override fun getViewAt(position: Int): RemoteViews {
    val remoteViews = RemoteViews(context.packageName, R.layout.recent_news_list_item)
    remoteViews.setTextViewText(R.id.articleTitle, widgetItems[position].content.mobile.title)
    remoteViews.setTextViewText(
      R.id.timestamp,
      formatter.format(parser.parse(widgetItems[position].changeTracking.updatedOn))
    )

    // The row image is the embedded image whose urn equals the main asset's, at its 4/3 ratio,
    // second size entry; any missing link gives a null URL.
    var imageId = widgetItems[position].mainAsset.urn

    var image = widgetItems[position].embedded.images.find { it.urn == imageId }
    var imageUrl = image?.aspectRatios?.get("4/3")?.get(1)?.url

    // The download blocks this call; if the URL is null or the fetch fails, the row shows without
    // an image.
    try {
      val inputStream = URL(imageUrl).openStream()
      if (inputStream != null)
        inputStream.use { remoteViews.setImageViewBitmap(R.id.articleImage, BitmapFactory.decodeStream(it)) }
    } catch (e: Exception) {
      e.printStackTrace()
    }

    // Carries only the article urn; the host merges it into the collection's pending intent
    // template when the row is tapped.
    val fillInIntent = Intent(Intent.ACTION_VIEW)
    fillInIntent.data =
      Uri.parse(
        "widget-deeplink://recent-news?articleUrn=" + widgetItems[position].urn
      )
    remoteViews.setOnClickFillInIntent(R.id.recentNewsListItem, fillInIntent)
    return remoteViews
  }

  override fun getLoadingView(): RemoteViews {
    return RemoteViews(context.packageName, R.layout.recent_news_loading_widget)
  }

  override fun getViewTypeCount(): Int {
    return 1
  }

  override fun getItemId(position: Int): Long {
    // Hashing the urn gives an article the same id across refreshes, as hasStableIds promises.
    return widgetItems[position].urn.hashCode().toLong()
  }

  override fun hasStableIds(): Boolean {
    return true
  }
}
