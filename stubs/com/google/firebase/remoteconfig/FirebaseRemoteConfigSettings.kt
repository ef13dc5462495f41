// Stand-in for Remote Config's FirebaseRemoteConfigSettings (firebase-config is not served).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    /**
     * This Builder has no fetch timeout setting, which the library's Builder has.
     */
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L
            set(value) {
                require(value >= 0) { "Minimum interval between fetches has to be a non-negative number. $value is an invalid argument" }
                field = value
            }

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
