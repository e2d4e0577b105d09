package com.selbetra.mediafin

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class MainActivity : ReactActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    // Passing null instead of savedInstanceState discards saved state, so the activity always
    // starts fresh rather than restoring views.
    super.onCreate(null)

    // phones wont support landscape orientation, tablets will
    if (!resources.getBoolean(R.bool.isTablet)) {
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    } 

    // Remote Config settings: fetch at most once per hour
    val remoteConfig = FirebaseRemoteConfig.getInstance()
    val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
    // Applied asynchronously and not awaited, so a fetch started right after may still use the
    // default settings.
    remoteConfig.setConfigSettingsAsync(configSettings)
  }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val mIntent = Intent("onConfigurationChanged")
        mIntent.putExtra("newConfig", newConfig)
        // Receivers must listen for the "onConfigurationChanged" action and read the "newConfig"
        // extra.
        this.sendBroadcast(mIntent)
    }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String? {
    return "MediafinAppReactNative"
  }

  /**
   * Returns the instance of the [ReactActivityDelegate], a [MainDelegate] that passes
   * launch options taken from the intent extras.
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate {
    return MainDelegate(this, mainComponentName)
  }
}
