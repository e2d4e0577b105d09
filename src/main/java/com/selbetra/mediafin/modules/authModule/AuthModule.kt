/*
 * Exposes authentication settings to React Native JavaScript: each annotated method forwards to
 * one AuthManager, which is built over its own ApiClient when the module is created. Setters store
 * values and return nothing; getters answer through a Promise and resolve with null when nothing
 * is stored.
 */
package com.selbetra.mediafin.modules.authModule

import com.selbetra.mediafin.data.api.ApiClient
import com.selbetra.mediafin.data.model.Token
import com.selbetra.mediafin.managers.AuthManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class AuthModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  private val apiClient: ApiClient = ApiClient(reactContext)
  private val authManager: AuthManager = AuthManager(reactContext, apiClient)

  /**
   * JavaScript looks the module up under this name, so renaming it breaks every caller.
   */
  override fun getName(): String {
    return "AuthModule"
  }

  @ReactMethod
  fun getClientToken(callback: Promise) {
    // Only the access token string reaches JavaScript; with no stored token the promise resolves
    // with null and is not rejected.
    callback.resolve(authManager.clientToken?.accessToken)
  }

  @ReactMethod
  fun setClientToken(clientToken: ReadableMap) {
    // A missing accessToken becomes an empty string. expires arrives as a JS number (double) and
    // is truncated to Long. Client tokens never carry a refresh token and are never marked as from
    // Auth0.
    var token : Token = Token(
      accessToken = clientToken.getString("accessToken") ?: "",
      refreshToken = null,
      expires = clientToken.getDouble("expires").toLong(),
      type = "client",
      isAuth0UserToken = false,
    )

    authManager.storeClientToken(token)
  }

  @ReactMethod
  fun setUserId(userId: String) {
    authManager.storeUserId(userId)
  }

  @ReactMethod
  fun setClientId(clientId: String) {
    authManager.storeClientId(clientId)
  }

  @ReactMethod
  fun setClientSecret(clientSecret: String) {
    authManager.storeClientSecret(clientSecret)
  }

  @ReactMethod
  fun getClientId(callback: Promise) {
    // Resolves with whatever AuthManager holds, null included; this method never rejects.
    callback.resolve(authManager.clientId)
  }

  @ReactMethod
  fun getClientSecret(callback: Promise) {
    callback.resolve(authManager.clientSecret)
  }

  @ReactMethod
  fun setHasSubscription(hasSubscription: Boolean) {
    authManager.storeHasSubscriptions(hasSubscription);
  }
}
