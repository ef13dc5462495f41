/*
 * Serializable shape of a backend error body: a type code and a message.
 */
package cz.dorrevio.taxi.core.base.error.util

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(
    val type: String,
    val message: String
)
