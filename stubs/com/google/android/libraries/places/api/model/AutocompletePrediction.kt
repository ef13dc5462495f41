// Stands in for the Places SDK's AutocompletePrediction.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.style.CharacterStyle

class AutocompletePrediction internal constructor(
    val placeId: String,
    private val primaryText: String,
    private val secondaryText: String,
    /** From the request's origin; null when it had none. */
    val distanceMeters: Int?,
) {
    /** The app passes no style, so no match is marked. */
    fun getPrimaryText(matchStyle: CharacterStyle?): SpannableString = SpannableString(primaryText)

    fun getSecondaryText(matchStyle: CharacterStyle?): SpannableString = SpannableString(secondaryText)

    override fun toString() = "AutocompletePrediction{placeId=$placeId, primaryText=$primaryText, secondaryText=$secondaryText}"
}
