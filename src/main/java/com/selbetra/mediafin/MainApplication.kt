/*
 * Gives React Native a host whose only native package is MediafinPackage; the host is built once
 * per application and returned on every request.
 */
package com.selbetra.mediafin

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage

class MainApplication : Application(), ReactApplication {
  private val reactNativeHost = object : ReactNativeHost(this) {
    override fun getPackages(): List<ReactPackage> = listOf(MediafinPackage())
  }

  override fun getReactNativeHost(): ReactNativeHost = reactNativeHost
}
