/*
 * Names the onboarding pages: an intro, three tutorial steps and user info.
 */
package cz.syrelio.beam.onboarding.ui

internal enum class OnboardingStep {
    Intro,
    TutorialDestination,
    TutorialBookRide,
    TutorialReachDestination,
    UserInfo
}
