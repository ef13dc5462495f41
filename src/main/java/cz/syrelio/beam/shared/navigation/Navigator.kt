/*
 * Declares moves to the app's main screens plus hooks that attach and detach the hosting Activity.
 */
package cz.syrelio.beam.shared.navigation

import android.app.Activity

interface Navigator {

    fun goToOnboarding()

    fun goToHome()

    fun goToAuth()

    fun goToInitialDestination()

    fun setAppActivity(activity: Activity)

    fun clearAppActivity(activity: Activity)
}
