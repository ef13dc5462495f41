/*
 * Registers an error dialog destination in a navigation graph and adds NavController extensions
 * that open it. The message comes either directly or from an ErrorResult turned into text by
 * getMessageText with a Context.
 */
package cz.syrelio.beam.shared.navigation

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import cz.alvelix.taxi.shared.base.error.getMessageText
import cz.alvelix.taxi.shared.navigation.dialog
import cz.alvelix.taxi.shared.ui.components.dialog.types.ErrorDialogContent
import cz.dorrevio.taxi.core.base.ErrorResult

fun NavGraphBuilder.errorDialog(navController: NavController) {
    dialog(Destinations.Error) { entry ->
        val message = Destinations.Error.getArgs(entry.arguments)
        // Dismissing the dialog pops it with navigateUp.
        ErrorDialogContent(message) { navController.navigateUp() }
    }
}

fun NavController.toErrorDialog(context: Context, error: ErrorResult) {
    toErrorDialog(message = getMessageText(error, context))
}

fun NavController.toErrorDialog(message: String) {
    // The route: a Destination object here would go to the navigation library's own typed navigate(T).
    navigate(Destinations.Error.invoke(message).route)
}
