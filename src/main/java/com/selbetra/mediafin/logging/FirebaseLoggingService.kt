/*
 * Reports each failed API call as one Analytics event, packing the path, the first five characters
 * of each token and the status code into a single semicolon-separated string parameter.
 */
package com.selbetra.mediafin.logging

import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object FirebaseLoggingService {

    private val firebaseAnalytics = Firebase.analytics

    fun logFailedApiCallEvent(
        clientToken: String?,
        userToken: String?,
        refreshToken: String?,
        code: Int?,
        path: String?
    ) {

        // Nulls become empty strings, so the record shows empty fields rather than "null".
        val clientToken = clientToken ?: ""
        val userToken = userToken ?: ""
        val refreshToken = refreshToken ?: ""

        val code = (code ?: 0).toLong()
        // Paths longer than 50 characters are cut; shorter ones pass unchanged.
        val path = (path ?: "").take(50)

        // Semicolon-separated record: event tag, path, token prefixes and status code
        val record =
            "$ANDROID_AUTO_PODCAST_CALL_FAILED;$path;${clientToken.take(5)};${userToken.take(5)};${refreshToken.take(5)};$code"

        val bundle = ParametersBuilder().apply {
            param("data", record)
        }.bundle

        firebaseAnalytics.logEvent("automotive_log", bundle)
    }

    const val ANDROID_AUTO_PODCAST_CALL_FAILED = "aapcf"
}
