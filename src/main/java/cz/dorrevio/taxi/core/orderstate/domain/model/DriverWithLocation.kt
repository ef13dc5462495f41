/*
 * Pairs a driver id with that driver's LatLng position.
 */
package cz.dorrevio.taxi.core.orderstate.domain.model

import cz.dorrevio.taxi.core.common.domain.model.LatLng

data class DriverWithLocation(
  val id: String,
  val location: LatLng,
)
