/*
 * Immutable country record with code, name, phone prefix, phone number length and flag drawable
 * resource.
 */
package cz.syrelio.beam.auth.domain.model

import androidx.annotation.DrawableRes

data class Country(
    val code: String,
    val name: String,
    val phonePrefix: String,
    val phoneNumberLength: Int,
    @DrawableRes val flag: Int
)
