/*
 * Serializable payload holding a cancellation type string and an optional message.
 */
package cz.dorrevio.taxi.core.order.data.dto.payload

import kotlinx.serialization.Serializable

@Serializable
data class CancelOrderPayload(
    val type: String,
    val message: String?
)
