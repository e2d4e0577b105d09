/*
 * Runs MainActivity under Robolectric with the application's React Native host and checks what
 * launching sets up. This covers the JS component name, launch options built from the "screen"
 * extra or a default key, portrait orientation held only on phones, and the remote-config fetch
 * interval. It also checks that new intents update the launch options and that a configuration
 * change sends a broadcast. The AuthModule native module is then driven with small Promise and
 * ReadableMap fakes, and the stored values are read back through a new AuthManager.
 */
package com.selbetra.mediafin

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidkeystore.AndroidKeyStoreProvider
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.selbetra.mediafin.data.api.ApiClient
import com.selbetra.mediafin.managers.AuthManager
import com.selbetra.mediafin.modules.authModule.AuthModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  /**
   * Getters rather than stored values, so each use reads from the application of the running test.
   */
  private val app get() = RuntimeEnvironment.getApplication()
  private val host get() = (app as ReactApplication).reactNativeHost

  @Before
  fun installKeyStore() = AndroidKeyStoreProvider.install()

  private fun launch(screen: String? = null) = Robolectric.buildActivity(
    MainActivity::class.java,
    Intent(app, MainActivity::class.java).apply { screen?.let { putExtra("screen", it) } }
  ).setup().get()

  @Test
  fun launchStartsTheJsAppWithTheScreenAndHoldsPhonesInPortrait() {
    val activity = launch("podcasts")
    assertEquals("MediafinAppReactNative", host.mainComponentName)
    assertEquals("podcasts", host.launchOptions!!.getString("screen"))
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    assertEquals(3600L, FirebaseRemoteConfig.getInstance().configSettings!!.minimumFetchIntervalInSeconds)

    // An intent without "screen" brings back the default key in the launch options; a later intent
    // with "screen" replaces it.
    activity.onNewIntent(Intent().putExtra("other", 1))
    assertEquals("DEFAULT", activity.reactActivityDelegate.launchOptions.getString("default_key"))
    activity.onNewIntent(Intent().putExtra("screen", "news"))
    assertEquals("news", activity.reactActivityDelegate.launchOptions.getString("screen"))

    activity.onConfigurationChanged(Configuration(activity.resources.configuration))
    // single() also requires that exactly one such broadcast was sent.
    val broadcast = shadowOf(app).broadcastIntents.single { it.action == "onConfigurationChanged" }
    assertTrue(broadcast.hasExtra("newConfig"))
  }

  @Test
  fun launchWithoutScreenGivesTheDefaultKey() {
    launch()
    assertEquals("DEFAULT", host.launchOptions!!.getString("default_key"))
  }

  @Test
  @Config(qualifiers = "sw600dp")
  fun tabletsAreNotHeldInPortrait() {
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, launch().requestedOrientation)
  }

  private class Result : Promise {
    /**
     * Starts as "unset" so a resolve with null can be told apart from no resolve at all.
     */
    var value: Any? = "unset"
    override fun resolve(value: Any?) { this.value = value }
  }

  private fun map(vararg entries: Pair<String, Any>) = object : ReadableMap {
    // Reads by key from the given pairs; a missing key gives null for strings.
    override fun getString(name: String) = entries.toMap()[name] as String?
    override fun getDouble(name: String) = entries.toMap()[name] as Double
  }

  /**
   * Reads the value right after the call returns, so it works only for methods that resolve before
   * returning.
   */
  private fun AuthModule.call(method: AuthModule.(Promise) -> Unit) = Result().also { method(it) }.value

  @Test
  fun authModuleStoresWhatJsSetsAndResolvesNullWhenNothingIsStored() {
    launch()
    val auth = host.reactApplicationContext.getNativeModule("AuthModule") as AuthModule
    assertNull(auth.call { getClientToken(it) })
    assertNull(auth.call { getClientId(it) })
    assertNull(auth.call { getClientSecret(it) })

    // JS passes expires as a double; it is expected back as whole seconds, so 1.9e9 becomes
    // 1_900_000_000.
    auth.setClientToken(map("accessToken" to "abc", "expires" to 1.9e9))
    auth.setClientId("id")
    auth.setClientSecret("secret")
    auth.setUserId("user-1")
    auth.setHasSubscription(true)
    assertEquals("abc", auth.call { getClientToken(it) })
    assertEquals("id", auth.call { getClientId(it) })
    assertEquals("secret", auth.call { getClientSecret(it) })
    // A fresh AuthManager reads from storage, so these checks show that the module persisted the
    // values rather than only holding them.
    val manager = AuthManager(app, ApiClient(app))
    assertEquals(1_900_000_000L, manager.clientToken!!.expires)
    assertEquals("user-1", manager.userId)
    assertTrue(manager.hasSubscriptions)

    // A token map without accessToken makes getClientToken resolve an empty string, not null.
    auth.setClientToken(map("expires" to 0.0))
    assertEquals("", auth.call { getClientToken(it) })
  }
}
