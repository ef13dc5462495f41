/*
 * Records feedback opening as a Firebase screen-view event on the injected FirebaseAnalytics
 * instance.
 */
package cz.syrelio.beam.reporting.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent

class FeedbackAnalyticsImpl(private val analytics: FirebaseAnalytics) : FeedbackAnalytics {

    override fun feedbackOpened() {
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            // The screen name is a fixed string, so every call logs an identical event.
            param(FirebaseAnalytics.Param.SCREEN_NAME, "feedback")
        }
    }
}
