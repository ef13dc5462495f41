/*
 * Holds the navigation routes of the compose graphs, grouped by feature into nested objects. A
 * SimpleDestination is a fixed route string. A DestinationDefinition also carries one typed
 * argument: its route pattern names the argument, arguments gives its NavType, invoke builds a
 * concrete route, and getArgs reads the value back from the entry's bundle.
 */
package cz.syrelio.beam.shared.navigation

import android.os.Bundle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import cz.alvelix.taxi.shared.navigation.Destination
import cz.alvelix.taxi.shared.navigation.DestinationDefinition
import cz.alvelix.taxi.shared.navigation.SimpleDestination
import cz.alvelix.taxi.shared.navigation.buildRoute

/**
 * Destinations of the app's nested compose graphs; each group lives in its own NavHost.
 */
object Destinations {

    /**
     * Error dialog carrying the text to show.
     */
    object Error : DestinationDefinition<String>({ path("error").required("message") }) {
        // The name "message" must match in the route pattern, in this declaration and in getArgs,
        // or the argument never reaches the bundle.
        override val arguments: List<NamedNavArgument> = listOf(
            navArgument("message") { type = NavType.StringType }
        )

        // Builds the route to navigate to, with the text filled into the required segment.
        operator fun invoke(message: String): Destination = buildRoute("error") { required(message) }

        // A missing bundle or key yields an empty string, so the dialog still opens, with no text.
        override fun getArgs(bundle: Bundle?): String = bundle?.getString("message").orEmpty()
    }

    /**
     * The phone login flow; all three routes share the "login/" prefix.
     */
    object CustomerPhoneLogin {
        object LoginWithPhoneNumber : SimpleDestination("login/phone_number")
        object CountryPicker : SimpleDestination("login/country_picker")
        object VerifyCode : SimpleDestination("login/verify_code")
    }

    object OrderHistory {
        /**
         * Has the same simple name as its enclosing object, so callers write
         * OrderHistory.OrderHistory.
         */
        object OrderHistory : SimpleDestination("history")

        /**
         * Callers append the order id as the last path segment.
         */
        object DetailHistoryOrder : SimpleDestination("history/detail")
    }

    /**
     * Payment screens under "payments/".
     */
    object CustomerPayments {
        object PaymentMethods : SimpleDestination("payments/methods")
        object PromoCode : SimpleDestination("payments/promo_code")
    }

    /**
     * Profile screens under "profile/", including the favourite-place picker below.
     */
    object CustomerProfile {
        object Overview : SimpleDestination("profile/overview")
        object EditName : SimpleDestination("profile/edit_name")
        object EditEmail : SimpleDestination("profile/edit_email")

        /**
         * Picks an address for the favourite place at the given index.
         */
        object UpdateFavourite : DestinationDefinition<Int>({ path("profile/update_favourite").required("index") }) {
            // Declared as IntType so the index segment is parsed to an Int before getArgs reads
            // it.
            override val arguments: List<NamedNavArgument> = listOf(
                navArgument("index") { type = NavType.IntType }
            )

            operator fun invoke(index: Int): Destination = buildRoute("profile/update_favourite") { required(index) }

            // Unlike Error, a null bundle throws IllegalArgumentException, while a missing key
            // gives Bundle.getInt's default of 0.
            override fun getArgs(bundle: Bundle?): Int = requireNotNull(bundle).getInt("index")
        }
    }

    /**
     * The reporting flow goes reason, then message, then thanks.
     */
    object Reporting {
        object Reason : SimpleDestination("reporting/reason")
        object Message : SimpleDestination("reporting/message")
        object Thanks : SimpleDestination("reporting/thanks")
    }
}
