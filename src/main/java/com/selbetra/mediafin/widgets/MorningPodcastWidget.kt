/*
 * Fills a podcast widget with the newest clip of one playlist and scales its logos when the widget
 * is resized. For each widget id, onUpdate starts a background coroutine that fetches the agency's
 * playlists and picks the first whose title contains a fixed phrase. It then fetches that
 * playlist's clips, writes the newest clip's titles, image and tap target into one RemoteViews and
 * pushes it. Resizing changes only the logo sizes.
 */
package com.selbetra.mediafin.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.AppWidgetTarget
import com.selbetra.mediafin.R
import com.selbetra.mediafin.data.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MorningPodcastWidget : AppWidgetProvider() {
  override fun onUpdate(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetIds: IntArray
  ) {
    for (appWidgetId in appWidgetIds) {
      updateAppWidget(context, appWidgetManager, appWidgetId)
    }
  }

  override fun onAppWidgetOptionsChanged(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    newOptions: Bundle
  ) {
    // setViewLayoutHeight and setViewLayoutWidth exist only from Android 12 (API 31), so older
    // devices keep the sizes from the layout.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      val maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
      // The smaller of maximum height and minimum width sets the scale: at 200 dp high and 150 dp
      // wide, base is 150, the playlist logo becomes 67 dp square and the app logo 50 dp.
      val base = Math.min(maxHeight, newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH));
      // resize the logos to the new widget size
      val views = RemoteViews(context.packageName, R.layout.morning_podcast_widget)
      views.setViewLayoutHeight(R.id.logoPlaylist, base / 2f - 8, TypedValue.COMPLEX_UNIT_DIP);
      views.setViewLayoutWidth(R.id.logoPlaylist, base / 2f - 8, TypedValue.COMPLEX_UNIT_DIP);
      views.setViewLayoutHeight(R.id.logoApp, base / 3f, TypedValue.COMPLEX_UNIT_DIP);
      views.setViewLayoutWidth(R.id.logoApp, base / 3f, TypedValue.COMPLEX_UNIT_DIP);
      // Only the sizes change; the titles, image and click action already shown stay.
      appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
    }
  }

  private fun updateAppWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int
  ) {
    val views = RemoteViews(context.packageName, R.layout.morning_podcast_widget)

    // Runs on the IO dispatcher because both network calls use blocking execute(). The scope is
    // not tied to the provider, so the work continues after onUpdate returns.
    CoroutineScope(Dispatchers.IO).launch {
      val apiClient = ApiClient(context)

      try {
        val response = apiClient.authApiService.getPlaylists(context.resources.getString(R.string.agency)).execute()
        val playlistsResponse = response.body()
        // If no playlist matches, the coroutine stops and the widget keeps its previous content.
        val playlist = playlistsResponse?.playlists?.find { it.title.contains("Le Brief") } ?: return@launch

        val clipsCallResponse = apiClient.authApiService.getPlaylist(playlist.id).execute()
        val playlistResponse = clipsCallResponse.body()
        val clips = playlistResponse?.clips
        // The clip with the greatest publishedUtc counts as newest; with no clips nothing is
        // updated.
        val clip = clips?.maxByOrNull { it.publishedUtc } ?: return@launch

        views.setTextViewText(R.id.valuePlaylist, playlist.title)
        views.setTextViewText(R.id.valueClip, clip.title)

        // Glide
        val appWidgetTarget = AppWidgetTarget(context, R.id.logoPlaylist, views, appWidgetId)
        Glide.with(context.applicationContext)
          .asBitmap()
          .load(clip.imageUrl)
          .into(appWidgetTarget);

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(
            "widget-deeplink://podcast?clipId="
                + clip.id
        )
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(R.id.widgetRoot, pendingIntent)

        appWidgetManager.updateAppWidget(appWidgetId, views)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }
}
