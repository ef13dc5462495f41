/*
 * Serializable feedback body with a reason id and text; orderId may be null.
 */
package cz.dorrevio.taxi.core.feedback.data.payload

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackPayload(
    val reasonId: String,
    val text: String,
    val orderId: String?,
)
