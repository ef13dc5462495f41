/*
 * Holds the fields for creating an order (fare, start, optional waypoints, destination, promo code
 * and payment details) as a kotlinx-serializable payload.
 */
package cz.dorrevio.taxi.core.order.data.dto.payload

import cz.dorrevio.taxi.core.common.data.dto.LocationPlaceDto
import kotlinx.serialization.Serializable

/**
 * Waypoints, promoCode and stripePaymentMethodId have defaults and may be omitted; waypoints may
 * also be null, which differs from an empty list.
 */
@Serializable
data class CreateOrderPayload(
    val fareId: String,
    val from: LocationPlaceDto,
    val waypoints: List<LocationPlaceDto>? = emptyList(),
    val to: LocationPlaceDto,
    val promoCode: String? = null,
    val paymentMethod: String,
    val currency: String,
    val stripePaymentMethodId: String? = null,
)
