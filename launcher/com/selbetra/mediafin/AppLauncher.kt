package com.selbetra.mediafin

import android.content.Intent
import androidkeystore.AndroidKeyStoreProvider
import com.facebook.react.ReactApplication
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Starts the app under Robolectric as Android does (MainApplication, then MainActivity from an
 * intent whose "screen" extra is the system property "screen", if given) and prints what the
 * React Native host got.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class AppLauncher {
  @Test
  fun start() {
    AndroidKeyStoreProvider.install()
    val app = RuntimeEnvironment.getApplication()
    val intent = Intent(app, MainActivity::class.java)
    System.getProperty("screen")?.takeIf { it.isNotEmpty() }?.let { intent.putExtra("screen", it) }
    Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    val host = (app as ReactApplication).reactNativeHost
    println("main component: ${host.mainComponentName}")
    val options = host.launchOptions
    println("launch options: " + options?.keySet()?.associateWith { options.get(it) })
    println("modules: " + host.reactApplicationContext.nativeModules.keys.sorted())
  }

  companion object {
    @JvmStatic
    fun main(args: Array<String>) {
      val result = JUnitCore.runClasses(AppLauncher::class.java)
      result.failures.forEach { println(it.trace) }
      System.exit(if (result.wasSuccessful()) 0 else 1)
    }
  }
}
