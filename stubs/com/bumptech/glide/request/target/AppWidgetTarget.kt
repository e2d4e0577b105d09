// Stand-in for Glide's AppWidgetTarget (see Glide.kt): puts a loaded bitmap into a view of the
// widgets' RemoteViews and updates the widgets.
package com.bumptech.glide.request.target

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews

class AppWidgetTarget(
    private val context: Context,
    private val viewId: Int,
    private val remoteViews: RemoteViews,
    private vararg val widgetIds: Int
) {
    fun onResourceReady(resource: Bitmap) {
        remoteViews.setImageViewBitmap(viewId, resource)
        AppWidgetManager.getInstance(context).updateAppWidget(widgetIds, remoteViews)
    }
}
