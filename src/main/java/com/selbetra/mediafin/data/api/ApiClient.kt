/*
 * Lazily builds two Retrofit ApiService instances against the base_url string resource:
 * authApiService adds token handling, body logging and failure reporting, while apiService uses a
 * bare OkHttp client with no interceptors.
 */
package com.selbetra.mediafin.data.api

import android.content.Context
import com.selbetra.mediafin.R
import com.selbetra.mediafin.managers.AuthManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient
constructor(private val context: Context) {

    // Interceptors run in the order added, so the body logger sees the Authorization header
    // AuthInterceptor sets; each interceptor gets its own AuthManager.
    private val authClient: OkHttpClient by lazy {
        val httpClientBuilder = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(AuthManager(context, this)))

        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // Keep bearer tokens out of the request log
        loggingInterceptor.redactHeader("Authorization")
        httpClientBuilder.addInterceptor(loggingInterceptor)

        // Added last, so it sits nearest the network and reports each failed attempt, including
        // every retry AuthInterceptor makes.
        httpClientBuilder.addInterceptor(LoggingInterceptor(AuthManager(context, this)))
                .build()
    }

    val authApiService: ApiService by lazy {
        Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .client(authClient)
                .build()
                .create(ApiService::class.java)
    }

    val apiService: ApiService by lazy {
        Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .client(OkHttpClient.Builder().build())
                .build()
                .create(ApiService::class.java)
    }

}
