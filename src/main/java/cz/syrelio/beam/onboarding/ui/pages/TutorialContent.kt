package cz.syrelio.beam.onboarding.ui.pages

import androidx.annotation.DrawableRes

/**
 * Texts and illustration of one tutorial page.
 */
data class TutorialContent(
    val title: String,
    val description: String,
    @DrawableRes val imageId: Int
)
