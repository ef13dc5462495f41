/*
 * Moves the app between its auth and home screens by starting activities from the Activity last
 * registered through setAppActivity. goToInitialDestination reads the stored destination, forces
 * auth for a new user with no stored phone number, and dispatches on the number. goToAuth and
 * goToHome each store the destination they open, so the next launch returns there. Every
 * startActivity uses a safe call, so nothing starts while no activity is registered.
 */
package cz.syrelio.beam.data

import android.app.Activity
import android.content.Intent
import com.google.firebase.auth.FirebaseAuth
import cz.syrelio.beam.auth.ui.AuthActivity
import cz.syrelio.beam.home.presentation.HomeActivity
import cz.syrelio.beam.shared.extension.isNotNull
import cz.syrelio.beam.shared.navigation.AppPreferences
import cz.syrelio.beam.shared.navigation.Navigator
import timber.log.Timber

class NavigatorImpl(
    private val appPreferences: AppPreferences,
    private val auth: FirebaseAuth
) : Navigator {

    /**
     * Holds one activity at a time; a later setAppActivity replaces the earlier one.
     */
    private var appActivity: Activity? = null

    override fun setAppActivity(activity: Activity) {
        appActivity = activity
    }

    override fun clearAppActivity(activity: Activity) {
        // Clears only when the caller is the one registered, so a finishing old activity cannot
        // drop a newer registration.
        if (activity == appActivity) {
            appActivity = null
        }
    }

    override fun goToInitialDestination() {
        var initialDestination = appPreferences.getInitialDestination()

        //Send new users without a phone number to authentication
        if (appPreferences.isNewUser() && appPreferences.getPhoneNumber() == "unknown") {
            // Example: stored 2, new user, phone "unknown", so the destination becomes 1 and
            // goToAuth runs.
            initialDestination = 1
        }

        // Destinations: 0 = onboarding, 1 = auth, 2 = home
        when (initialDestination) {
            0 -> {
                Timber.d("App started with ONBOARDING activity")
                goToOnboarding()
            }
            1 -> {
                Timber.d("App started with AUTH activity")
                goToAuth()
            }
            2 -> {
                Timber.d("App started with HOME activity")
                goToHome()
            }
        }
    }

    override fun goToOnboarding() {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun goToAuth() {
        // Signs out first, so the auth screen always opens with no current user.
        auth.signOut()
        val intent = Intent(appActivity, AuthActivity::class.java)
        // This reads the destination before the next lines overwrite it with 1: coming from home
        // (2) the task is cleared, so Back cannot return to home.
        if (appPreferences.getInitialDestination() != 1){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        appPreferences.setInitialDestination(1)
        appActivity?.startActivity(intent)
    }

    override fun goToHome() {
        // Destination 2 is stored only when a user is signed in; otherwise goToAuth stores 1
        // instead.
        if (auth.currentUser.isNotNull()) {
            appPreferences.setInitialDestination(2)
            val intent = Intent(appActivity, HomeActivity::class.java)
            // Clears the start and auth activities, so Back from home leaves the app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            appActivity?.startActivity(intent)
        } else {
            goToAuth()
        }
    }


}
