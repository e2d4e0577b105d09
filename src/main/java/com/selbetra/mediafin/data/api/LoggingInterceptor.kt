package com.selbetra.mediafin.data.api

import com.selbetra.mediafin.logging.FirebaseLoggingService
import com.selbetra.mediafin.managers.AuthManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sits last on the auth client, so it sees each proceed call from AuthInterceptor. It reports
 * every non-2xx response, retries included.
 */
class LoggingInterceptor constructor(private val authManager: AuthManager)
    : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (!response.isSuccessful) {
            // Credentials are kept out of the analytics event; only the status and url are reported
            FirebaseLoggingService.logFailedApiCallEvent(null, null, null,  response.code, request.url.toString())
        }
        return response
    }

}
