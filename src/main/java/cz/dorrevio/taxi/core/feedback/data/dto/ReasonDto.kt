/*
 * Serializable reason record; its enabled flag, order and type are not passed to ReportReason.
 */
package cz.dorrevio.taxi.core.feedback.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReasonDto(
    val id: String,
    val type: String,
    val enabled: Boolean,
    val order: Int,
    val localization: Map<String, String>,
)
