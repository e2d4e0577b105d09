package com.selbetra.mediafin

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.selbetra.mediafin.modules.authModule.AuthModule
import com.selbetra.mediafin.modules.musicServiceModule.MusicServiceModule

/**
 * The app's own bridge modules, which JavaScript reaches by their names.
 */
class MediafinPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(AuthModule(reactContext), MusicServiceModule(reactContext))
}
