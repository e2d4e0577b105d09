/*
 * Builds an HttpRequest for a method, URL and headers; nothing is sent until open is called.
 */
package com.valsafen.android.internal.network

import com.valsafen.android.internal.http.HttpRequest
import java.net.URL

class NetworkClient {
    fun createInterceptableRequest(method: String, url: URL, headers: Map<String, String>): HttpRequest =
        HttpRequest(method, url, headers)
}
