/*
 * Sends the profile analytics to Firebase, logging each profile screen opening as a standard
 * screen-view event.
 */
package cz.syrelio.beam.profile.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent

class ProfileAnalyticsImpl(
    private val analytics: FirebaseAnalytics
) : ProfileAnalytics {

    override fun profileScreenOpened() {
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            // The fixed name "profile" identifies this screen in the reports.
            param(FirebaseAnalytics.Param.SCREEN_NAME, "profile")
        }
    }
}
