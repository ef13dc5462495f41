/*
 * Declares the route-planning analytics events; orderComposed records which input path produced
 * the composed order.
 */
package cz.syrelio.beam.pickup.analytics

interface PlanningAnalytics {
    fun clickedFavouriteAddress()
    fun usedWaypoints()
    fun usedPinFromMap()
    fun orderComposed(source: ComposeRouteSource)

    enum class ComposeRouteSource {
        SEARCH, FAVOURITE, PIN_MAP,
    }
}
