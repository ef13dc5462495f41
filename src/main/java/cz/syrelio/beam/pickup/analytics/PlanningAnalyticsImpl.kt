/*
 * Sends each planning event to Firebase Analytics through one logEvent call per method. Every
 * event carries an empty parameter bundle except the order-composed event, which adds a single
 * source string.
 */
package cz.syrelio.beam.pickup.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder

class PlanningAnalyticsImpl(
    private val analytics: FirebaseAnalytics,
) : PlanningAnalytics {
    override fun clickedFavouriteAddress() {
        analytics.logEvent("cust_use_favorite_address", ParametersBuilder().bundle)
    }

    override fun usedWaypoints() {
        analytics.logEvent("cust_use_waypoints", ParametersBuilder().bundle)
    }

    override fun usedPinFromMap() {
        analytics.logEvent("cust_use_pin_from_map", ParametersBuilder().bundle)
    }

    override fun orderComposed(source: PlanningAnalytics.ComposeRouteSource) {
        analytics.logEvent("cust_order_compose", ParametersBuilder().apply {
            param(
                "source", when (source) {
                    PlanningAnalytics.ComposeRouteSource.FAVOURITE -> "favorite"
                    PlanningAnalytics.ComposeRouteSource.SEARCH -> "search"
                    PlanningAnalytics.ComposeRouteSource.PIN_MAP -> "pin_map"
                }
            )
        }.bundle)
    }
}
