// Stands in for the Places SDK's AutocompletePrediction.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle

class AutocompletePrediction internal constructor(
    val placeId: String,
    private val primaryText: String,
    private val secondaryText: String,
    /** From the request's origin; null when it had none. */
    val distanceMeters: Int?,
    /** The typed text, which [getPrimaryText] and friends mark with the given style. */
    private val matched: String,
) {
    fun getPrimaryText(matchStyle: CharacterStyle?): SpannableString = styled(primaryText, matchStyle)

    fun getSecondaryText(matchStyle: CharacterStyle?): SpannableString = styled(secondaryText, matchStyle)

    fun getFullText(matchStyle: CharacterStyle?): SpannableString = styled("$primaryText, $secondaryText", matchStyle)

    private fun styled(text: String, style: CharacterStyle?): SpannableString {
        val spannable = SpannableString(text)
        if (style != null && matched.isNotBlank()) {
            val start = text.indexOf(matched, ignoreCase = true)
            if (start >= 0) {
                spannable.setSpan(CharacterStyle.wrap(style), start, start + matched.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }

    override fun toString() = "AutocompletePrediction{placeId=$placeId, primaryText=$primaryText, secondaryText=$secondaryText}"
}
