package com.selbetra.mediafin.data.model

/**
 * expires_in is in seconds.
 */
data class AuthTokenResponse(val access_token: String, val expires_in: Long)
