// Stand-in for Remote Config's FirebaseRemoteConfig (firebase-config is not served): the "server" values are stubs/resources/remoteconfig/values.json.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class FirebaseRemoteConfig private constructor() {

    private class Value(private val value: String) : FirebaseRemoteConfigValue {
        override fun asString(): String = value
    }

    private val lock = Any()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var fetched: Map<String, String>? = null
    private var fetchedAtMillis = 0L
    private var active: Map<String, String>? = null

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        synchronized(lock) { this.settings = settings }
        return Tasks.forResult(null)
    }

    /** Fetches unless the last fetch is younger than the minimum fetch interval, then activates; true when new values went live. */
    fun fetchAndActivate(): Task<Boolean> =
        try {
            synchronized(lock) {
                val now = System.currentTimeMillis()
                // The library fetches over the network in the background. Here, the values file is
                // read from the class path on the caller's thread, and a missing file fails the
                // task.
                if (fetched == null || now - fetchedAtMillis >= settings.minimumFetchIntervalInSeconds * 1000) {
                    fetched = fetchValues()
                    fetchedAtMillis = now
                }
                val activated = fetched !== active
                active = fetched
                Tasks.forResult(activated)
            }
        } catch (exception: Exception) {
            Tasks.forException(exception)
        }

    fun getValue(key: String): FirebaseRemoteConfigValue =
        Value(synchronized(lock) { active?.get(key) } ?: DEFAULT_VALUE_FOR_STRING)

    private fun fetchValues(): Map<String, String> {
        val text = FirebaseRemoteConfig::class.java.classLoader!!.getResourceAsStream(VALUES)
            ?.use { it.readBytes().decodeToString() }
            ?: throw IllegalStateException("$VALUES is not on the class path")
        val json = JSONObject(text)
        return json.keys().asSequence().associateWith { key ->
            // A JSON-typed parameter is served as its JSON text.
            when (val value = json.get(key)) {
                is String -> value
                else -> value.toString()
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        private const val VALUES = "remoteconfig/values.json"
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
