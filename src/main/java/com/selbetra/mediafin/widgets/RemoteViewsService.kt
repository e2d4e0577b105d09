package com.selbetra.mediafin.widgets

import android.content.Intent

/**
 * Serves the recent news widget's list.
 */
class RemoteViewsService : android.widget.RemoteViewsService() {
  override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
    ListRemoteViewsFactory(applicationContext, intent)
}
