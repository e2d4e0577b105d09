/*
 * Keeps the app's sign-in state and credentials. A user token is read from Auth0's
 * SecureCredentialsManager and, when that has none, from JSON in an EncryptedSharedPreferences
 * file. A client-credentials token is fetched through ApiClient and cached in the same file, whose
 * keys all carry a resource-string suffix. The user id and subscription flag sit in a separate
 * plain preferences file. init creates the encrypted file and wipes the stored data and master key
 * if that fails; every encrypted read or write first retries creation and returns null or skips
 * the write when it still fails.
 */
package com.selbetra.mediafin.managers

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.authentication.storage.SecureCredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.selbetra.mediafin.R
import com.selbetra.mediafin.data.api.ApiClient
import com.selbetra.mediafin.data.model.Token
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson

import java.io.File
import java.io.IOException
import java.security.KeyStore
import java.time.LocalDateTime
import java.time.ZoneOffset

import kotlinx.coroutines.runBlocking

class AuthManager(private val context: Context, private val apiClient: ApiClient) {
    /**
     * Appended to every encrypted-storage key, so values written under one suffix are not read
     * under another.
     */
    private val  sharedStorageEnvKey  = context.getString(R.string.shared_storage_env_key)

    /**
     * Left uninitialized when creation fails, so every reader checks it through
     * ensureEncryptedSharedPreferencesIsCreated first.
     */
    private lateinit var encryptedSharedPreferences: SharedPreferences

    companion object {
        private const val hasSubscriptionsKey = "has_subscriptions"
        private const val userTokenKey = "userToken"
        private const val clientTokenKey = "clientToken"
        private const val clientIdKey = "clientId"
        private const val clientSecretKey = "clientSecret"
        private const val userIdKey = "user_id"
        private const val encryptedSharedPrefRN = "RN_ENCRYPTED_STORAGE_SHARED_PREF"
        private const val KEYSTORE_PROVIDER = "AndroidKeyStore"
        val TAG = "AuthManager"
    }

    /**
     * Builds or loads the AES256-GCM master key in the Android keystore and opens the encrypted
     * file with it. It throws if the file or key cannot be used, which init handles by wiping
     * both.
     */
    private fun createSharedPreferences() {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        encryptedSharedPreferences = EncryptedSharedPreferences.create(
            context,
            encryptedSharedPrefRN,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * Retries creation lazily, so a failure in init does not leave the property unusable for good;
     * returns false only when this retry throws.
     */
    private fun ensureEncryptedSharedPreferencesIsCreated(): Boolean {
        if (!::encryptedSharedPreferences.isInitialized) {
            return try {
                createSharedPreferences()
                true
            } catch (e: Exception) {
                false
            }
        }

        return true
    }

    private val gson = Gson()

    private val auth0 = Auth0(
        context.getString(R.string.auth0_client_id),
        context.getString(R.string.auth0_domain)
    )

    private val authenticationAPIClient =
        AuthenticationAPIClient(auth0)

    private val secureCredentialsManager =
        SecureCredentialsManager(
            context,
            authenticationAPIClient,
            SharedPreferencesStorage(context)
        )

    /**
     * A missing entry yields a null string, which Gson turns into a null Token.
     */
    val clientToken: Token? get() {
        if (!ensureEncryptedSharedPreferencesIsCreated()) return null
        val clientTokenString = encryptedSharedPreferences.getString("$clientTokenKey$sharedStorageEnvKey", null)
        return gson.fromJson(clientTokenString, Token::class.java)
    }

    /**
     * Prefers the credentials held by the Auth0 manager. awaitCredentials throws
     * CredentialsManagerException when it has no usable credentials; that is swallowed so the
     * stored JSON token is tried next.
     */
    private suspend fun getCredentialsAndProcessToken(): Token? {
        var token: Token? = null
        try {
            val credentials = secureCredentialsManager.awaitCredentials()
            // expiresAt is a Date, so .time gives milliseconds since the epoch.
            token = Token(
                credentials.accessToken,
                credentials.refreshToken,
                credentials.expiresAt.time,
                type = "user",
                isAuth0UserToken = true
            )
        } catch (e: CredentialsManagerException) {
        }

        if (token == null && ensureEncryptedSharedPreferencesIsCreated()) {
            val tokenString = encryptedSharedPreferences
                .getString("$userTokenKey$sharedStorageEnvKey", null)

            token = gson
                .fromJson(tokenString, Token::class.java)
        }

        return token
    }

    val token: Token? get() {
        // runBlocking holds the calling thread until the credentials lookup finishes, so reading
        // this, or isLoggedIn, on the main thread stalls it.
        return runBlocking { getCredentialsAndProcessToken() }
    }

    val userId: String? get() {
        return sharedPreference.getString(userIdKey, null)
    }

    val isLoggedIn: Boolean get() {
        return token != null
    }

    val hasSubscriptions: Boolean
        get() = sharedPreference.getBoolean(hasSubscriptionsKey, false)

    fun checkClientToken() {
        // Only the absence of a stored token triggers a fetch; its expiry is not examined here.
        if (clientToken == null) {
            fetchAndStoreClientToken()
        }
    }

    private val remoteConfig = Firebase.remoteConfig
    /**
     * Plain, unencrypted preferences for the user id and subscription flag.
     */
    private val sharedPreference = context.getSharedPreferences("com.selbetra.mediafin.auth", Context.MODE_PRIVATE)

    // Runs after all properties are set, so a failed setup can still clear the stored data.
    init {
        try {
            createSharedPreferences()
        } catch (e: Exception) {
            deleteSharedPreferences()
        }
    }

    /**
     * Reads the client credentials from Remote Config, calls the token endpoint synchronously and
     * caches the result. Returns null on an IOException or an empty body.
     */
    fun fetchAndStoreClientToken(): Token? {
        val clientId = remoteConfig.getString("client_id_okta")
        val clientSecret = remoteConfig.getString("client_secret_okta")

        try {
            val call = apiClient.apiService.clientToken(
                clientId = clientId,
                clientSecret = clientSecret,
                audience = "https://auth.publisher.example/",
                grantType = "client_credentials"
            )
            val response = call.execute()
            // An error status has no body, so nothing is stored and null is returned.
            val clientTokenResponse = response.body() ?: return null
            // Expiry is an absolute epoch second: with now at 1,000,000 and expires_in 3600, the
            // stored value is 1,003,600.
            val expiryTime = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)

            val newToken = Token(
                clientTokenResponse?.access_token ?: "",
                null,
                expiryTime + (clientTokenResponse?.expires_in?.toLong() ?: 0L),
                "client",
                false
            )
            storeClientToken(newToken)
            return newToken
        } catch (e: IOException) {
        }
        return null
    }

    private fun storePreference(key: String, value: String) {
        sharedPreference.edit().putString(key, value).apply()
    }

    /**
     * Silently drops the token when encrypted storage cannot be created.
     */
    fun storeClientToken(token: Token) {
        if (!ensureEncryptedSharedPreferencesIsCreated()) return
        encryptedSharedPreferences
            .edit()
            .putString("$clientTokenKey$sharedStorageEnvKey", gson.toJson(token))
            .apply()
    }

    fun storeHasSubscriptions(hasSubscriptions: Boolean) {
        sharedPreference.edit().putBoolean(hasSubscriptionsKey, hasSubscriptions).apply()
    }

    fun storeUserId(userId: String) {
        storePreference(userIdKey, userId)
    }

    /**
     * Clears the user identity from both stores and from the Auth0 manager; the client token,
     * client id and secret stay in place.
     */
    fun logout() {
        if (ensureEncryptedSharedPreferencesIsCreated()) encryptedSharedPreferences.edit().remove("$userTokenKey$sharedStorageEnvKey").apply()
        secureCredentialsManager.clearCredentials()

        sharedPreference.edit().remove(userIdKey).apply()
        storeHasSubscriptions(false)
    }

    fun storeClientId(clientId: String) {
        if (!ensureEncryptedSharedPreferencesIsCreated()) return
        encryptedSharedPreferences.edit().putString("$clientIdKey$sharedStorageEnvKey", clientId).apply()
    }

    fun storeClientSecret(clientSecret: String) {
        if (!ensureEncryptedSharedPreferencesIsCreated()) return
        encryptedSharedPreferences.edit().putString("$clientSecretKey$sharedStorageEnvKey", clientSecret).apply()
    }

    val clientId: String? get() {
        if (!ensureEncryptedSharedPreferencesIsCreated()) return null
        return encryptedSharedPreferences.getString("$clientIdKey$sharedStorageEnvKey", null)
    }

    val clientSecret: String? get() {
        if (!ensureEncryptedSharedPreferencesIsCreated()) return null
        return encryptedSharedPreferences.getString("$clientSecretKey$sharedStorageEnvKey", null)
    }

    private fun clearSharedPreference() {
        sharedPreference.edit().clear().apply()
    }

    /**
     * Called from init after a failed setup. Removes the plain preferences, the encrypted file and
     * the default master key alias so the next creation starts fresh; any exception is ignored.
     */
    private fun deleteSharedPreferences() {
        try {
            // The parent of filesDir is the app data directory, which holds shared_prefs.
            val encryptedPrefsFile = File("${context.filesDir.parent}/shared_prefs/$encryptedSharedPrefRN.xml")

            clearSharedPreference()

            if (encryptedPrefsFile.exists()) {
                encryptedPrefsFile.delete()
            }

            val keystore: KeyStore = KeyStore.getInstance(KEYSTORE_PROVIDER)
            keystore.load(null)
            // With this alias gone, MasterKey.Builder generates a new key on the next
            // createSharedPreferences call.
            keystore.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS)
        } catch (e: Exception) {
        }
    }
}
