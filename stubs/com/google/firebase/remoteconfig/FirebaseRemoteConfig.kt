// Stand-in for Firebase Remote Config (a service): values come from a local properties file that
// stands for the service (system property firebase.remoteconfig, else stubs/remote-config.properties);
// unknown keys give "".
package com.google.firebase.remoteconfig

import java.io.File
import java.util.Properties

class FirebaseRemoteConfig private constructor() {
    private val values = Properties()
    var configSettings: FirebaseRemoteConfigSettings? = null
        private set

    init {
        val file = File(System.getProperty("firebase.remoteconfig", "stubs/remote-config.properties"))
        if (file.isFile) file.reader().use { values.load(it) }
    }

    fun getString(key: String): String = values.getProperty(key, "")

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings) {
        configSettings = settings
    }

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
