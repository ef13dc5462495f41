package cz.syrelio.beam.auth.domain.model

import androidx.annotation.DrawableRes

data class Country(
    val iso: String,
    val name: String,
    val phoneCode: String,
    val phoneNumberMinLength: Int,
    @DrawableRes val flag: Int
)
