/*
 * Enumerates two event kinds: REFRESH and MORNING_PODCAST_DATA.
 */
package com.selbetra.mediafin.media

enum class MusicEvent {
    REFRESH, MORNING_PODCAST_DATA
}
