/*
 * Builds the animated navigation graph for phone login: the phone-number screen is the start, and
 * from it the user opens either a country picker or the code-verification screen. One
 * AuthViewModel instance is handed to all three screens, so they share its state. A successful
 * check leaves this graph through Navigator rather than through this controller.
 */
package cz.syrelio.beam.auth.ui

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import cz.syrelio.beam.auth.ui.vm.AuthViewModel
import cz.syrelio.beam.auth.ui.vm.CodeVerifyViewModel
import cz.syrelio.beam.shared.navigation.Destinations
import cz.syrelio.beam.shared.navigation.Navigator
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun NavHostWithGraph(
    model: AuthViewModel,
    navigator: Navigator,
    controller: NavHostController
) {
    // The start destination is the phone-number route, so popping the picker or the verify screen
    // returns to it.
    AnimatedNavHost(
        controller,
        startDestination = Destinations.CustomerPhoneLogin.LoginWithPhoneNumber.route
    ) {
        composable(
            Destinations.CustomerPhoneLogin.LoginWithPhoneNumber.route,
        ) {
            LoginPhoneNumberScreen(
                model,
                toCountryPicker = {
                    controller.navigate(Destinations.CustomerPhoneLogin.CountryPicker.route)
                },
                toVerificationCode = {
                    controller.navigate(
                        Destinations.CustomerPhoneLogin.VerifyCode.route
                    )
                })
        }
        composable(
            Destinations.CustomerPhoneLogin.CountryPicker.route,
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() }
        ) {
            // The picker closes by popping itself rather than navigating forward, so no second
            // phone screen piles up on the back stack.
            CountryPickerScreen(model) {
                controller.popBackStack()
            }
        }
        composable(
            Destinations.CustomerPhoneLogin.VerifyCode.route,
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() }
        ) {
            CodeVerifyScreen(
                model,
                koinViewModel<CodeVerifyViewModel>(),
                navigateToMainMap = {
                    navigator.goToHome()
                },
                navigateBack = {
                    controller.popBackStack()
                }
            )
        }
    }

}
