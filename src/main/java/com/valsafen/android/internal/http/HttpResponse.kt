/*
 * The status, headers and body of one reply; the body is read as it is collected.
 */
package com.valsafen.android.internal.http

import kotlinx.coroutines.flow.Flow

/** headers are case-insensitive. */
class HttpResponse(val status: Int, val headers: Map<String, String>, private val body: Flow<ByteArray>) {
    fun getBodyAsFlow(): Flow<ByteArray> = body
}
