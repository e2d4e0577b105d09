/*
 * Records played media ids in a private preferences file, each mapped to an expiry epoch second 30
 * days ahead. getPlayedTracks lists every key, expired or not, until cleanPlayedTracks removes the
 * past-due entries.
 */
package com.selbetra.mediafin.managers

import android.content.Context

import java.time.LocalDateTime
import java.time.ZoneOffset

class PlayedStateManager(val context: Context) {
    private val sharedPreference = context.getSharedPreferences("com.selbetra.mediafin.media.listened", Context.MODE_PRIVATE)

    fun addPlayedTrack(mediaId: String) {
        // 30 days is 2,592,000 seconds, so a track added at 1,000,000 expires at 3,592,000.
        val expiryTime = LocalDateTime.now().plusDays(30).toEpochSecond(ZoneOffset.UTC)

        sharedPreference.edit().putString(mediaId, "$expiryTime").apply()
    }

    fun getPlayedTracks(): List<String> {
        val currentPlayedTracks = mutableListOf<String>()
        val allItems = sharedPreference.all

        for (item in allItems) {
            currentPlayedTracks.add(item.key)
        }

        return currentPlayedTracks
    }

    fun cleanPlayedTracks() {
        val allItems = sharedPreference.all

        for (item in allItems) {
            // addPlayedTrack writes every value as a string; toLong parses it back.
            val expiryTime = item.value as String

            if (expiryTime.toLong() < LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)) {
                sharedPreference.edit().remove(item.key).apply()
            }
        }
    }
}
