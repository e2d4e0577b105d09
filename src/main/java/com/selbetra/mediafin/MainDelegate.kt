/*
 * Turns the launching intent's extras into the React root's initial props. A "screen" extra is
 * passed on alone, while missing or other extras yield only default_key set to DEFAULT. Extras are
 * stored in params before each super call, so getLaunchOptions reads the current intent's extras.
 */
package com.selbetra.mediafin

import android.content.Intent
import android.os.Bundle

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

class MainDelegate(activity: ReactActivity, mainComponentName: String?) :
  ReactActivityDelegate(activity, mainComponentName) {
  private var params: Bundle? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    params = plainActivity!!.getIntent().getExtras()
    super.onCreate(savedInstanceState)
  }

  override fun onNewIntent(intent: Intent?): Boolean {
    params = intent?.getExtras()
    return super.onNewIntent(intent)
  }

  override fun getLaunchOptions(): Bundle {
    if (params == null) {
      val initialProps = Bundle()
      initialProps.putString("default_key", "DEFAULT")
      return initialProps
    } else if (params!!.containsKey("screen")) {
      val screen = params!!.getString("screen")
      val initialProps = Bundle()
      initialProps.putString("screen", screen)
      return initialProps
    } else {
      val initialProps = Bundle()
      initialProps.putString("default_key", "DEFAULT")
      return initialProps
    }
  }
}
