/*
 * Serializable holder of a single clientSecret string, with no domain mapping.
 */
package cz.dorrevio.taxi.core.card.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class SetupTokenDto(val clientSecret: String)
