/*
 * Flattens a route quote into an ordered stop list: the start, then each waypoint in order, then
 * the end, leaving out a null start or end.
 */
package cz.dorrevio.taxi.core.order.domain.model

import cz.dorrevio.taxi.core.common.domain.model.Location

fun OrderRouteInfo.completeRoute(): List<Location> {
    val route = mutableListOf<Location>()
    from?.let { route.add(it) }
    route.addAll(waypoints)
    to?.let { route.add(it) }
    return route
}
