/*
 * Serializable wrapper for a list of order state strings, which decodes to an empty list when the
 * field is absent.
 */
package cz.dorrevio.taxi.core.order.data.dto.payload

import kotlinx.serialization.Serializable

@Serializable
data class OrderStates(
    val states: List<String> = emptyList()
)
