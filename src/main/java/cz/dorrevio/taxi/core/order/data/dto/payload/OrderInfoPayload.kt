/*
 * Serializable route payload made of a start place, an end place, optional intermediate stops and
 * an optional promo code.
 */
package cz.dorrevio.taxi.core.order.data.dto.payload

import cz.dorrevio.taxi.core.common.data.dto.LocationPlaceDto
import kotlinx.serialization.Serializable

/**
 * Absent waypoints decode to an empty list, but an explicit null stays null.
 */
@Serializable
data class OrderInfoPayload(
    val from: LocationPlaceDto,
    val waypoints: List<LocationPlaceDto>? = emptyList(),
    val to: LocationPlaceDto,
    val promoCode: String? = null
)
