/*
 * Relative endpoint paths resolved against the base_url resource; brace placeholders like {agency}
 * and {id} are filled by @Path arguments, and some paths fix query parameters such as page size.
 */
package com.selbetra.mediafin.data.api

object ApiConstants {
    const val AUTH_URL = "oktaproxy/oauth/token"
    const val CLIPS_URL = "content/omny/{agency}/clips?includeSponsoredAudioSlots=true&size=10"
    const val HOME_FEED_URL = "app/tijd-echo/feed/homepage/urn:homepage:{agency}_mobile"
    const val CLIP_URL = "content/omny/clips/urn:clip:{id}"
    const val PLAYLISTS_URL = "content/omny/{agency}/playlists"
    const val PLAYLIST_URL = "content/omny/playlist/urn:playlist:{id}/clips?size=30"
    const val MORNING_PODCAST_URL = "content/omny/{agency}/MORNING/clip"
    const val SUBSCRIPTION_URL = "user/current/subscription?includeInactiveSubscriptions=false"
}
