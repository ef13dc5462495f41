/*
 * Builds the action-only navigation to the main map, using the action id from the home
 * presentation module's resources.
 */
package cz.syrelio.beam.onboarding.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import cz.syrelio.beam.home.presentation.R

class OnboardingFragmentDirections private constructor() {
    companion object {
        fun toMainMap() : NavDirections = ActionOnlyNavDirections(R.id.toMainMap)
    }
}
