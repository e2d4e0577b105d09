/*
 * Drives the music service end to end through the React Native MusicServiceModule, with playback,
 * session and cast framework parts replaced by the shadows named in Config. Each test starts a
 * TestContentApi server, and connect() creates the service, registers its binder for the browser
 * intent and records every device event sent to JS. It then calls init. until() advances the main
 * looper and polls for up to 30 seconds, so tests wait for an event or a playback state instead of
 * sleeping. The tests cover browse nodes emitted as JSON, catalog errors, refresh and subscriber
 * content, the morning podcast, playback commands, the played-tracks list, analytics sent to the
 * collector, and handing the current item to a cast session.
 */
package com.selbetra.mediafin.media

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.session.MediaSession
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidkeystore.AndroidKeyStoreProvider
import androidx.media.MediaBrowserServiceCompat
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.Promise
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selbetra.mediafin.R
import com.selbetra.mediafin.TestContentApi
import com.selbetra.mediafin.media.library.BrowseTree
import com.selbetra.mediafin.modules.musicServiceModule.MusicServiceModule
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSessionService::class, ShadowSessionController::class, ShadowTransportControls::class, ShadowPacedAudioTrack::class])
class MusicServiceModuleTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var api: TestContentApi
    private lateinit var service: ServiceController<MusicService>
    private lateinit var module: MusicServiceModule
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every device event sent to JS, as name and payload; a copy-on-write list, because events may
     * be added from other threads while the test reads it.
     */
    private val events = CopyOnWriteArrayList<Pair<String, Any?>>()

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        api = TestContentApi(tmp.root)
        // Clears the connection singleton through reflection so each test binds to its own new
        // service, not to one left over from an earlier test.
        MusicServiceConnection::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Drops session controllers recorded by earlier tests.
        ShadowSessionService.controllers.clear()
    }

    @After
    fun tearDown() = api.stop()

    /**
     * Polls for up to 30 seconds. Each round runs the main-looper tasks due in the next 10 ms,
     * then sleeps 2 ms so background threads can progress. On timeout the message lists every
     * event seen so far.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; events: $events" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            Thread.sleep(2)
        }
    }

    private fun call(method: (Promise) -> Unit): Any? {
        val result = mutableListOf<Any?>()
        // The promise passed in appends each resolved value; only the first one is returned.
        method { result += it }
        until { result.isNotEmpty() }
        return result[0]
    }

    /**
     * The latest payload sent under this event name, or null if none was sent yet.
     */
    private fun last(name: String) = events.lastOrNull { it.first == name }?.second

    /**
     * Node payloads are JSON array strings; this parses the latest one for the given node.
     */
    private fun items(name: String) = JsonParser.parseString(last(name) as String).asJsonArray.map { it.asJsonObject }

    private fun state() = last("playback-state")

    /** Starts the service as Android binds it, then calls init as JS does. */
    private fun connect(): String {
        // create() only runs onCreate; the service's binder is registered with the shadow
        // application for the browser intent, so the connection binds to this instance.
        service = Robolectric.buildService(MusicService::class.java).create()
        val component = ComponentName(app, MusicService::class.java)
        val intent = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(component)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.get().onBind(intent))
        // The shadow session service needs the framework session behind the service's private
        // mediaSession, read by reflection.
        ShadowSessionService.session = (MusicService::class.java.getDeclaredField("mediaSession")
            .apply { isAccessible = true }.get(service.get()) as MediaSessionCompat).mediaSession as MediaSession
        val context = (app as ReactApplication).reactNativeHost.reactApplicationContext
        context.addDeviceEventListener { name, data -> events += name to data }
        module = context.getNativeModule("MusicServiceModule") as MusicServiceModule
        // init resolves with the root media id as a string.
        return call { module.init(it) } as String
    }

    private fun play(id: String, playlist: String?) {
        module.playFromMediaId(id, playlist)
        // Returns only once the session reports playing, so later steps start from that state.
        until { state() == PlaybackStateCompat.STATE_PLAYING }
    }

    @Test
    fun initResolvesTheRootAndSubscribedNodesAreEmittedAsJson() {
        assertEquals(BrowseTree.BROWSABLE_ROOT, connect())
        until { last("/") != null }
        // The root children come in this order: recent, free playlists, then audio articles.
        assertEquals(listOf("__RECENT__", "__FREE_PLAYLISTS_ROOT__", "__AUDIO_ARTICLE_ROOT__"),
            items("/").map { it["mediaId"].asString })

        module.subscribe(BrowseTree.RECENT_ROOT)
        until { last(BrowseTree.RECENT_ROOT) != null }
        // Recent keeps the catalog order c1, c3.
        val (c1, c3) = items(BrowseTree.RECENT_ROOT)
        assertEquals("c1", c1["mediaId"].asString)
        assertEquals(TestContentApi.CLIP_SECONDS, c1["duration"].asInt)
        assertEquals("https://news/c1", c1["shareUrl"].asString)
        // A clip's subtitle is its playlist's title; c3 is in sponsor playlist s1 and is flagged
        // sponsored.
        assertEquals("List s1", c3["subtitle"].asString)
        assertTrue(c3["sponsored"].asBoolean)

        module.subscribe(BrowseTree.FREE_PLAYLISTS_ROOT)
        until { last(BrowseTree.FREE_PLAYLISTS_ROOT) != null }
        val playlists = items(BrowseTree.FREE_PLAYLISTS_ROOT)
        // Without a subscription only p1 and s1 are listed; premium p2, p3 and audio-articles are
        // left out.
        assertEquals(listOf("p1", "s1"), playlists.map { it["mediaId"].asString })
        // A playlist's subtitle is its description.
        assertEquals("About s1", playlists[1]["subtitle"].asString)

        module.subscribe(BrowseTree.AUDIO_ARTICLE_ROOT)
        module.subscribe("p1")
        until { last("p1") != null && last(BrowseTree.AUDIO_ARTICLE_ROOT) != null }
        assertEquals(listOf("c1", "c2"), items("p1").map { it["mediaId"].asString })
        // The audio-article root lists the clips of the audio-articles playlist.
        assertEquals(listOf("c2"), items(BrowseTree.AUDIO_ARTICLE_ROOT).map { it["mediaId"].asString })
    }

    @Test
    fun aFailingCatalogPutsTheSessionInTheErrorStateAndSendsNoChildren() {
        // Without the sponsor agency, loading the catalog fails and the session reports the error
        // instead of emitting children.
        api.write(api.catalog(sponsor = false))
        connect()
        until { state() == PlaybackStateCompat.STATE_ERROR }
        val playbackState = MusicServiceConnection.getInstance(app, ComponentName(app, MusicService::class.java))
            .playbackState.value!!
        assertEquals(app.getString(R.string.automotive_error_message), playbackState.errorMessage)
        // No root children are emitted at all.
        assertEquals(null, last("/"))
    }

    @Test
    fun refreshEmitsReloadedNodesSubscribersKeepPremiumAndTheMorningPodcastIsEmitted() {
        connect()
        module.subscribe(BrowseTree.RECENT_ROOT)
        until { last(BrowseTree.RECENT_ROOT) != null }
        api.write(api.catalog(recent = "\"c2\""))
        module.refresh(BrowseTree.RECENT_ROOT)
        // After the rewrite, refresh re-emits recent with the new list holding only c2.
        until { items(BrowseTree.RECENT_ROOT).map { it["mediaId"].asString } == listOf("c2") }
        module.subscribe(BrowseTree.FREE_PLAYLISTS_ROOT)
        until { last(BrowseTree.FREE_PLAYLISTS_ROOT) != null }
        // Adding a subscription makes premium p2 visible on the next refresh of the free
        // playlists; the same write empties recent.
        api.write(api.catalog(recent = "", subscriptions = """{"subscriptionUrn": "s", "product": "p", "type": "t", "typeName": "n"}"""))
        module.refresh(BrowseTree.FREE_PLAYLISTS_ROOT)
        until { items(BrowseTree.FREE_PLAYLISTS_ROOT).map { it["mediaId"].asString } == listOf("p1", "p2", "s1") }
        module.refresh(BrowseTree.RECENT_ROOT)
        until { items(BrowseTree.RECENT_ROOT).isEmpty() }

        // The morning payload is c1 with its playlist title, duration, chapters, directory link as
        // spotifyLink and share URL.
        module.fetchMorningPodcastData()
        until { last("morning-podcast-data") != null }
        val morning = JsonParser.parseString(last("morning-podcast-data") as String).asJsonObject
        assertEquals("Title c1", morning["title"].asString)
        assertEquals("List p1", morning["subtitle"].asString)
        assertEquals(TestContentApi.CLIP_SECONDS, morning["duration"].asInt)
        assertEquals("Intro", (morning["chapters"] as JsonArray)[0].asJsonObject["title"].asString)
        assertEquals("https://s/p1", (morning["directoryLinks"] as JsonObject)["spotifyLink"].asString)
        assertEquals("https://news/c1", morning["shareUrl"].asString)
    }

    @Test
    fun playbackIsControlledThroughTheModule() {
        connect()
        play("c1", null)
        until { last("playback-track-changed") != null }
        val track = JsonParser.parseString(last("playback-track-changed") as String).asJsonObject
        assertEquals("c1", track["mediaId"].asString)
        assertEquals("Intro", (track["chapters"] as JsonArray)[0].asJsonObject["title"].asString)
        assertEquals("https://s/p1", (track["directoryLinks"] as JsonObject)["spotifyLink"].asString)
        // The duration comes back in seconds, as a string.
        assertEquals(TestContentApi.CLIP_SECONDS.toString(), call { module.getDuration(it) })

        // Playing the current id again toggles playback: it pauses while playing and resumes while
        // paused.
        module.playFromMediaId("c1", null)
        until { state() == PlaybackStateCompat.STATE_PAUSED }
        module.playFromMediaId("c1", null)
        until { state() == PlaybackStateCompat.STATE_PLAYING }

        // seekTo resolves with milliseconds with the fraction dropped, so 12.7 s gives 12000,
        // while getCurrentPosition reports seconds.
        assertEquals("12000", call { module.seekTo(12.7, it) })
        until { (call { module.getCurrentPosition(it) } as String).toDouble() >= 12.0 }
        assertEquals("1.5", call { module.setRate("1.5", it) })
        until { call { module.getRate(it) } == "1.5" }
        assertEquals(PlaybackStateCompat.STATE_PLAYING, call { module.getPlaybackState(it) })

        module.prepareFromMediaId("c2")
        // prepareFromMediaId changes the now-playing item to c2.
        until { JsonParser.parseString(call { module.getNowPlaying(it) } as String).asJsonObject["mediaId"].asString == "c2" }
        module.stop()
        // After stop the state is neither playing nor paused.
        until { state() != PlaybackStateCompat.STATE_PLAYING && state() != PlaybackStateCompat.STATE_PAUSED }
    }

    @Test
    fun playedTracksAreListedAndExpiredOnesDropped() {
        // Seeds the listened store with an entry named "old"; after c2 is played the list must
        // hold only c2.
        app.getSharedPreferences("com.selbetra.mediafin.media.listened", Context.MODE_PRIVATE)
            .edit().putString("old", "1").commit()
        connect()
        play("c2", null)
        until { call { module.getPlayedTracks(it) } == "[c2]" }
    }

    @Test
    fun podcastActionsReachTheCollectorWithTheUserAndCarContexts() {
        val sent = CopyOnWriteArrayList<JsonObject>()
        api.addContext("/collector") { exchange ->
            sent += JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        connect()
        // Connects as a car client, so every event sent to the collector must carry the auto
        // context.
        service.get().onGetRoot("com.example.car", 0, null)
        play("c1", null)
        module.playFromMediaId("c1", null)
        until { state() == PlaybackStateCompat.STATE_PAUSED }
        // Seeks to one second before the end of the clip, so resuming soon reaches the end and the
        // stopped state.
        call { module.seekTo((TestContentApi.CLIP_SECONDS - 1).toDouble(), it) }
        module.playFromMediaId("c1", null)
        until { state() == PlaybackStateCompat.STATE_STOPPED }
        // Destroying the service must send the destroy action.
        service.destroy()
        val actions = listOf("init", "play", "pause", "seeked", "ended", "destroy")
        // Waits until all six actions have arrived; other actions may also be present.
        until { sent.map { it.action() }.containsAll(actions) }
        for (event in sent) {
            val schemas = event["entities"].asJsonArray.map { it.asJsonObject["schema"].asString }
            // Each event carries the user context followed by the auto context, and nothing else.
            assertEquals(listOf("iglu:be.mediafin.user/context/jsonschema/1-0-0", "iglu:be.mediafin.auto/context/jsonschema/1-0-0"), schemas)
        }
    }

    /**
     * Reads the action from event.data.action of a collector payload.
     */
    private fun JsonObject.action() = this["event"].asJsonObject["data"].asJsonObject["action"].asString

    @Test
    fun aCastSessionGetsThePlayingItemAsACastQueueItem() {
        connect()
        play("c1", "p1")
        val cast = CastContext.getSharedInstance(app)
        cast.connectDevice()
        try {
            until { cast.isPlaying }
            val media = cast.currentItem.media!!
            // The cast item plays the clip's audio URL, with the duration in milliseconds, the
            // clip title, the playlist title as artist and the clip image.
            assertEquals("${api.base}media/clip.wav", media.contentUrl)
            assertEquals(TestContentApi.CLIP_SECONDS * 1000L, media.streamDuration)
            assertEquals("Title c1", media.metadata!!.getString(MediaMetadata.KEY_TITLE))
            assertEquals("List p1", media.metadata!!.getString(MediaMetadata.KEY_ARTIST))
            assertEquals("${api.base}media/c1.png", media.metadata!!.images[0].url.toString())
        } finally {
            cast.disconnectDevice()
        }
        // After disconnecting, playback returns to the local player and cast stops playing.
        until { state() == PlaybackStateCompat.STATE_PLAYING }
        assertFalse(cast.isPlaying)
    }
}
