/*
 * Lets onboarding request the map screen without knowing how navigation is performed.
 */
package cz.syrelio.beam.onboarding.navigation

interface OnboardingNavigator {

    fun goToMap()
}
