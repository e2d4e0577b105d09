/*
 * Sets up one analytics tracker when constructed and sends podcast interaction events through it.
 * The constructor builds network, tracker, session and subject settings and creates the tracker.
 * Each later trackSelfDescribingEvent call attaches a freshly built user context, plus an Android
 * Auto context when a car is connected. The tracker's subject user id is checked against
 * AuthManager on every event, so the login state read at construction does not stay fixed.
 */
package com.selbetra.mediafin.managers

import android.content.Context
import android.provider.Settings
import android.util.Log
import com.selbetra.mediafin.R
import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.SessionConfiguration
import com.snowplowanalytics.snowplow.configuration.SubjectConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import com.snowplowanalytics.snowplow.payload.TrackerPayload
import com.snowplowanalytics.snowplow.util.TimeMeasure
import java.util.concurrent.TimeUnit

class SnowplowManager(private val context: Context, private val authManager: AuthManager) {
    private val tracker: TrackerController

    companion object {
        val TAG = "SnowplowManager"
    }

    init {
        // Events are sent by POST to the URL held in the snowplow_url string resource.
        val endpoint = NetworkConfiguration(context.getString(R.string.snowplow_url), HttpMethod.POST)
        // The app id is the fixed prefix followed by the agency_name string resource.
        val tag = "app_selbetra_" + context.resources.getString(R.string.agency_name)
        val trackSetup = TrackerConfiguration(tag)
            .base64encoding(true)
            .sessionContext(true)
            .platformContext(true)
            .lifecycleAutotracking(true)
            .screenViewAutotracking(false)
            .screenContext(true)
            .applicationContext(true)
            .exceptionAutotracking(true)
            .installAutotracking(true)

        // Sessions time out after 30 seconds, both in the foreground and in the background.
        val sessionSetup = SessionConfiguration(TimeMeasure(30, TimeUnit.SECONDS),
            TimeMeasure(30, TimeUnit.SECONDS))

        val userSetup = SubjectConfiguration()
        // Only a user who is logged in at construction gets a user id here; buildUserContext
        // brings it up to date later.
        if (authManager.isLoggedIn) {
            userSetup.userId(authManager.userId)
        }

        tracker = Snowplow.createTracker(context, "mediafin", endpoint, trackSetup, sessionSetup, userSetup)
    }

    private fun buildUserContext(): SelfDescribingJson {
        val schema = "iglu:be.mediafin.user/context/jsonschema/1-0-0"
        val ctx = SelfDescribingJson(schema)
        // Keeps the subject id in step with the current login, for example after a login or logout
        // since init; if the tracker has no subject, nothing is set.
        if (authManager.userId != tracker.subject?.userId) {
            tracker.subject?.userId = authManager.userId
        }

        val data = TrackerPayload()
        data.add("uuid", Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
        // usageType starts at 1; a logged-in user writes it again as 5 with subscriptions or 3
        // without.
        data.add("usageType", "1")
        if (authManager.isLoggedIn) {
            data.add("usageType", if (authManager.hasSubscriptions) "5" else "3")
            data.add("userId", authManager.userId)
        }
        ctx.data = data

        return ctx
    }

    private fun buildAndroidAutoContext(): SelfDescribingJson {
        val schema = "iglu:be.mediafin.auto/context/jsonschema/1-0-0"
        val ctx = SelfDescribingJson(schema)
        val data = TrackerPayload()
        data.add("androidAuto", true)
        ctx.data = data

        return ctx
    }

    /**
     * Any exception while building or tracking the event is logged and swallowed, so callers never
     * see a failure.
     */
    fun trackSelfDescribingEvent(data: Map<String, Any?>, carConnected: Boolean) {
        val event: SelfDescribing
        try {
            event = SelfDescribing(SelfDescribingJson("iglu:com.omnystudio.podcast/interaction/jsonschema/1-0-1", data))
            event.entities.add(buildUserContext())
            if (carConnected) {
                event.entities.add(buildAndroidAutoContext())
            }

            tracker.track(event)
        } catch (e: Exception) {
            Log.e(TAG, e.toString(), e)
        }
    }

}
