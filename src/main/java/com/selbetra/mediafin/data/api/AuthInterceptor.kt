package com.selbetra.mediafin.data.api

import com.selbetra.mediafin.data.model.Token
import com.selbetra.mediafin.managers.AuthManager
import com.facebook.react.modules.network.OkHttpClientProvider
import java.io.IOException
import java.net.UnknownHostException
import java.time.LocalDateTime
import java.time.ZoneOffset
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Adds a bearer token to each request, preferring the user token over the client token. It renews
 * an expired token and handles one 401 retry.
 */
class AuthInterceptor constructor(private val authManager: AuthManager)
    : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val requestBuilder = chain.request().newBuilder()
        requestBuilder.header("Accept", "application/json")

        val initialClientToken = authManager.clientToken
        val initialUserToken = authManager.token
        val initialRefreshToken = initialUserToken?.refreshToken
        var tokenToUse = initialUserToken ?: initialClientToken

        if (tokenToUse == null) {
            tokenToUse = authManager.fetchAndStoreClientToken()
        }

        // Expiry is compared in epoch seconds. A missing expiry counts as 0, so that token is
        // always treated as expired.
        if (tokenToUse != null && (tokenToUse.expires ?: 0) < LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)) {
            val httpClient = OkHttpClientProvider.getOkHttpClient()
            // NOTE: for scenario described below refreshToken value might have already changed.
            // The following code effectively prevents concurrent requests for new tokens.
            synchronized(httpClient) {
                // if both client and user token are expired (but only refresh token of user token was used)
                // other threads failed to fetch up to date user token first
                tokenToUse = if (initialUserToken != null && initialRefreshToken != null) {
                    // A user token is not refreshed here. The stored token is re-read, so a token
                    // another thread already stored is picked up.
                    authManager.token
                } else {
                   authManager.fetchAndStoreClientToken()
                }
            }
        }

        setAuthHeader(requestBuilder, tokenToUse?.accessToken)

        var response = requestPolling(chain, requestBuilder.build())
        if (response.code == 401) {
            if (initialUserToken != null) {
                val httpClient = OkHttpClientProvider.getOkHttpClient()
                // if some thread changed current token (e.g. by getting new one for client token retry)
                // client token was empty or expired or any network exception occurred
                // create new request to ensures it uses up to date token
                synchronized(httpClient) {
                    val authManagerTokenToUse = authManager.token

                    // Only an Auth0 user token is retried. Any other stored token leads straight
                    // to logout.
                    if (authManagerTokenToUse != null && authManagerTokenToUse.isAuth0UserToken == true) {
                        setAuthHeader(requestBuilder, authManagerTokenToUse.accessToken)
                        val request = requestBuilder.build()
                        response.close()
                        response = chain.proceed(request)
                        if (response.code in 400..499) {
                            authManager.logout()
                        }

                        return response
                    } else {
                        authManager.logout()
                    }
                }
            } else {
                // In some cases we may get 401 error even when we have no token
                // we should try getting new only if current value is equal expired one that we had
                val httpClient = OkHttpClientProvider.getOkHttpClient()
                synchronized(httpClient) {
                    val authManagerTokenToUse = authManager.clientToken
                    var newClientToken: Token? = null

                    // A new client token is fetched only if the stored one is still the one this
                    // request used. If another thread already replaced it, the 401 response is
                    // returned unchanged.
                    if (authManagerTokenToUse != null && authManagerTokenToUse == initialClientToken) {
                        newClientToken = authManager.fetchAndStoreClientToken()
                    }

                    if (newClientToken != null) {
                        setAuthHeader(requestBuilder, newClientToken.accessToken)
                        response.close()
                        response = chain.proceed(requestBuilder.build())
                    }
                }
            }
        }

        return response
    }

    private fun setAuthHeader(builder: Request.Builder, token: String?) {
        if (token != null) {
            builder.header("Authorization", "Bearer $token")
        }
    }

    @Throws(IOException::class)
    private fun requestPolling(chain: Interceptor.Chain, request: Request, maxRetries: Int = 3): Response {
        var currentRetry = 0
        var exception: Exception? = null
        var lastResponse: Response? = null
        while (currentRetry < maxRetries) {
            try {
                val response = chain.proceed(request)
                if (response.isSuccessful) {
                    return response
                }
                // Only the newest failed response stays open. It is returned to the caller, which
                // must close it.
                lastResponse?.close()
                lastResponse = response
            } catch (ex: UnknownHostException) {
                exception = ex
            }
            currentRetry++
            Thread.sleep((1000 * currentRetry).toLong())
        }
        // Hand the last unsuccessful response back so the caller can handle e.g. a 401
        if (lastResponse != null) {
            return lastResponse
        }
        // This is reached only when every attempt threw UnknownHostException.
        throw exception ?: Exception("Unknown error")
    }
}
