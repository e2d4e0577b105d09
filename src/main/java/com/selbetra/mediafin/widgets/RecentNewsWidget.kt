/*
 * Sets up a recent news list widget whose rows come from a RemoteViewsService, with a deep link on
 * the widget and a template for row taps. Each update first marks the list data stale, then
 * rebuilds and pushes the views.
 */
package com.selbetra.mediafin.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.RemoteViews
import com.selbetra.mediafin.MainActivity
import com.selbetra.mediafin.R

/**
 * Implementation of App Widget functionality.
 */
class RecentNewsWidget : AppWidgetProvider() {
  override fun onUpdate(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetIds: IntArray
  ) {
    for (appWidgetId in appWidgetIds) {
      updateAppWidget(context, appWidgetManager, appWidgetId)
    }
  }

  private fun updateAppWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int
  ) {
    try {
      // Makes the host call the list factory's onDataSetChanged again, so rows are fetched anew on
      // every update.
      appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.lvRecentNews)

      val intent = Intent(context, RemoteViewsService::class.java);
      // Intent.filterEquals ignores extras but compares data, so a data URI built from the
      // intent's own contents keeps adapter intents with different extras apart.
      intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
      val views = RemoteViews(context.packageName, R.layout.recent_news_widget).apply {
        setRemoteAdapter(R.id.lvRecentNews, intent)
        // With zero rows the host shows this empty layout instead of the list.
        setEmptyView(R.id.lvRecentNews, R.id.recentNewsEmptyWidgetRoot);
      }

      val tapIntent = Intent(context, MainActivity::class.java)
      tapIntent.data = Uri.parse("widget-deeplink://recent-news");
      val tapPendingIntent = PendingIntent.getActivity(context, 0, tapIntent, PendingIntent.FLAG_IMMUTABLE)
      views.setOnClickPendingIntent(R.id.recentNewsWidgetRoot, tapPendingIntent)

      // Set up the collection
      val onClickPendingIntent = PendingIntent.getActivity(
        context,
        0,
        Intent(context, MainActivity::class.java), PendingIntent.FLAG_MUTABLE
      )
      views.setPendingIntentTemplate(
        R.id.lvRecentNews,
        onClickPendingIntent
      );

      // Instruct the widget manager to update the widget
      appWidgetManager.updateAppWidget(appWidgetId, views)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Resizing leaves the views unchanged.
   */
  override fun onAppWidgetOptionsChanged(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    newOptions: Bundle
  ) {
  }
}
