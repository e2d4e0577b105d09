/*
 * Checks the app's authorization handling on real HTTP calls to a TestContentApi server. A
 * recent-clips request through ApiClient must fetch and attach a client token when none is stored
 * or the stored one has expired, replace a refused token, retry and log the failure, and give up
 * with a logout after a refused user token. Tokens are stored and read through AuthManager, which
 * is built anew on each access so every read goes to storage. The keystore provider is installed
 * before each test because the token store uses it.
 */
package com.selbetra.mediafin.data.api

import androidkeystore.AndroidKeyStoreProvider
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.selbetra.mediafin.R
import com.selbetra.mediafin.TestContentApi
import com.selbetra.mediafin.data.model.Token
import com.selbetra.mediafin.managers.AuthManager
import java.security.Security
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AuthInterceptorTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var api: TestContentApi
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A new manager on each access, so reads come from storage rather than from one instance's
     * memory.
     */
    private val authManager get() = AuthManager(app, ApiClient(app))
    /**
     * Seconds since the epoch, the unit that token expiries are compared in here.
     */
    private val now get() = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        api = TestContentApi(tmp.root)
    }

    @After
    fun tearDown() = api.stop()

    /**
     * execute() runs the call on the test thread, so the response and the stored token are ready
     * when it returns.
     */
    private fun recentClips() = ApiClient(app).authApiService.getRecentClips("mediafin").execute()

    @Test
    fun aCallWithoutTokenFetchesAClientTokenStoresItAndSendsIt() {
        val response = recentClips()
        assertEquals(200, response.code())
        val token = authManager.clientToken!!
        assertEquals("Bearer ${token.accessToken}", response.raw().request.header("Authorization"))
        // The catalog gives tokens 3600 seconds; the 10-second window allows for time passing
        // during the call.
        assertTrue(token.expires!! in now + 3590..now + 3600)
    }

    @Test
    fun anExpiredTokenIsFetchedAnew() {
        // Expiry is one second in the past, so the next call must fetch a new token.
        authManager.storeClientToken(Token("old", null, now - 1, "client", false))
        assertEquals(200, recentClips().code())
        assertNotEquals("old", authManager.clientToken!!.accessToken)
    }

    @Test
    fun aRefusedClientTokenIsReplacedAndTheCallRetriedOnceAndTheFailureLogged() {
        // The server does not know this token, so the first attempt gets 401 even though the
        // expiry is ten minutes away.
        authManager.storeClientToken(Token("unknown", null, now + 600, "client", false))
        val response = recentClips()
        assertEquals(200, response.code())
        assertNotEquals("unknown", authManager.clientToken!!.accessToken)
        val logged = Firebase.analytics.events.map { it.second.getString("data")!! }
        // The logged analytics data is expected in the form aapcf;<url>;401, naming the refused
        // request and its status.
        assertTrue(logged.any { it.startsWith("aapcf;http://") && it.endsWith(";401") })
    }

    @Test
    fun aRefusedTokenRequestStoresNoTokenSoTheNextCheckFetchesOne() {
        // Renaming the only client makes the app's client id unknown to the server, so the token
        // request is refused.
        api.write(api.catalog().replace("mediafin-app", "other-app"))
        authManager.checkClientToken()
        assertNull(authManager.clientToken)
        api.write(api.catalog())
        authManager.checkClientToken()
        assertTrue(authManager.clientToken!!.accessToken.isNotEmpty())
    }

    /** Stores the user token as the JS side does, in the encrypted store under its env key. */
    private fun storeUserToken(token: Token) = EncryptedSharedPreferences.create(app, "RN_ENCRYPTED_STORAGE_SHARED_PREF",
        MasterKey.Builder(app).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    ).edit().putString("userToken" + app.getString(R.string.shared_storage_env_key), Gson().toJson(token)).commit()

    @Test
    fun aRefusedAuth0UserTokenIsSentOnceMoreThenLoggedOut() {
        val calls = AtomicInteger()
        // This handler takes over the clips path, counts every request and answers each with 401
        // and no body.
        api.addContext("/content/omny/mediafin/clips") { exchange ->
            calls.incrementAndGet()
            exchange.sendResponseHeaders(401, -1)
            exchange.close()
        }
        storeUserToken(Token("user", "refresh", now + 600, "user", true))
        assertEquals(401, recentClips().code())
        // Exactly four requests reach the handler before the 401 is returned to the caller.
        assertEquals(3 + 1, calls.get())
        // Afterwards no user token is left in storage.
        assertNull(authManager.token)
    }

    @Test
    fun aStoreThatFailedToOpenAtStartIsOpenedOnFirstUse() {
        // Without the keystore provider the manager cannot open its encrypted store when it is
        // created; reinstalling the provider afterwards checks that the store is opened on first
        // use.
        Security.removeProvider("AndroidKeyStore")
        val manager = authManager
        AndroidKeyStoreProvider.install()
        val token = Token("t", null, now + 600, "client", false)
        manager.storeClientToken(token)
        assertEquals(token, manager.clientToken)
    }
}
