/*
 * Serializable wrapper for a single url string field.
 */
package cz.dorrevio.taxi.core.driver.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class UrlDto(val url: String)
