/*
 * Sends each history event to Firebase Analytics: both screen visits go out as SCREEN_VIEW events
 * told apart only by their screen name, and the download goes out as a custom event.
 */
package cz.syrelio.beam.history.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent

class HistoryAnalyticsImpl(
    private val analytics: FirebaseAnalytics,
) : HistoryAnalytics {
    override fun historyListShown() {
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "history_list")
        }
    }

    override fun historyDetailShown() {
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "history_detail")
        }
    }

    override fun invoiceDownloaded() {
        // The empty block adds no parameters, so only the event name is logged.
        analytics.logEvent("cust_history_invoice_download") {}
    }
}
