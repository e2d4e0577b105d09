/*
 * Declares the Retrofit endpoints; each method returns an unexecuted Call, so the caller picks
 * synchronous execute or async enqueue. Path arguments replace the placeholders in the
 * ApiConstants paths, and which interceptors apply depends on which ApiClient instance is used.
 */
package com.selbetra.mediafin.data.api

import com.selbetra.mediafin.data.api.ApiConstants.AUTH_URL
import com.selbetra.mediafin.data.api.ApiConstants.CLIPS_URL
import com.selbetra.mediafin.data.api.ApiConstants.CLIP_URL
import com.selbetra.mediafin.data.api.ApiConstants.HOME_FEED_URL
import com.selbetra.mediafin.data.api.ApiConstants.MORNING_PODCAST_URL
import com.selbetra.mediafin.data.api.ApiConstants.PLAYLISTS_URL
import com.selbetra.mediafin.data.api.ApiConstants.PLAYLIST_URL
import com.selbetra.mediafin.data.api.ApiConstants.SUBSCRIPTION_URL
import com.selbetra.mediafin.data.model.AuthTokenResponse
import com.selbetra.mediafin.data.model.Clip
import com.selbetra.mediafin.data.model.ClipsResponse
import com.selbetra.mediafin.data.model.PlaylistsResponse
import com.selbetra.mediafin.data.model.RecentNewsResponse
import com.selbetra.mediafin.data.model.SubscriptionsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    /**
     * client_id, client_secret, grant_type and audience are appended to AUTH_URL as query
     * parameters.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST(AUTH_URL)
     fun clientToken(@Query("client_id")     clientId: String,
                            @Query("client_secret") clientSecret: String,
                            @Query("grant_type")    grantType: String,
                            @Query("audience")      audience: String): Call<AuthTokenResponse>

    @Headers("Content-Type: application/json")
    @GET(SUBSCRIPTION_URL)
    fun getSubscription(): Call<SubscriptionsResponse>

    /**
     * agencyUrn fills {agency}; Retrofit URL-encodes path values by default, so reserved
     * characters in it are escaped.
     */
    @GET(CLIPS_URL)
    fun getRecentClips(@Path("agency") agencyUrn: String): Call<ClipsResponse>

    @GET(HOME_FEED_URL)
    fun getHomeNewsFeed(@Path("agency") agencyUrn: String): Call<RecentNewsResponse>

    /**
     * mediaId goes after the urn:clip: prefix, so a bare id is expected, e.g. getClip("abc")
     * requests content/omny/clips/urn:clip:abc.
     */
    @GET(CLIP_URL)
    fun getClip(@Path("id") mediaId: String): Call<Clip>

    @GET(MORNING_PODCAST_URL)
    fun getMorningPodcast(@Path("agency") agencyUrn: String): Call<Clip>

    @GET(PLAYLISTS_URL)
    fun getPlaylists(@Path("agency") agencyUrn: String): Call<PlaylistsResponse>

    @GET(PLAYLIST_URL)
    fun getPlaylist(@Path("id") mediaId: String): Call<ClipsResponse>
}
