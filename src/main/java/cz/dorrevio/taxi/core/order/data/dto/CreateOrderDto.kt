/*
 * Serializable wrapper carrying a single order id string.
 */
package cz.dorrevio.taxi.core.order.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreateOrderDto(
    val orderId: String
)
