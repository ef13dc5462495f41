// Stand-in for Remote Config's FirebaseRemoteConfigValue (firebase-config is not served).
package com.google.firebase.remoteconfig

interface FirebaseRemoteConfigValue {
    fun asString(): String
}
