// Stand-in for Firebase Analytics (a service): logged events are kept in memory and written to the log.
package com.google.firebase.analytics.ktx

import android.os.Bundle
import android.util.Log
import com.google.firebase.ktx.Firebase
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAnalytics internal constructor() {
    val events = CopyOnWriteArrayList<Pair<String, Bundle>>()

    fun logEvent(name: String, params: Bundle) {
        Log.i("FirebaseAnalytics", "$name $params")
        events.add(name to params)
    }
}

private val analyticsInstance = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = analyticsInstance

class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) = bundle.putString(key, value)
}
