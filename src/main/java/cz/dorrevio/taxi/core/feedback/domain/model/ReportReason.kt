/*
 * Report reason text lookup falls back to "en", then to "???".
 */
package cz.dorrevio.taxi.core.feedback.domain.model

data class ReportReason(
    val id: String,
    private val localizations: Map<String, String>
) {

    fun getText(language: String) = localizations[language] ?: localizations["en"] ?: "???"
}
