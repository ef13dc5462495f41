/*
 * Shows ErrorResult values as dialogs and, when reportUnknown is true, passes them to
 * reportIfUnknown with Crashlytics. One overload navigates once for each error a flow emits; the
 * other draws an ErrorDialog while its argument is non-null.
 */
package cz.syrelio.beam.shared.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController

import cz.alvelix.taxi.shared.base.error.reportIfUnknown
import cz.alvelix.taxi.shared.ui.components.dialog.types.ErrorDialog
import cz.dorrevio.taxi.core.base.Crashlytics
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.syrelio.beam.shared.navigation.toErrorDialog

import kotlinx.coroutines.flow.Flow

import org.koin.compose.koinInject

@Composable
fun CollectErrorsAsDialog(navController: NavController, errors: Flow<ErrorResult>, reportUnknown: Boolean = true) {

    val context = LocalContext.current
    val crashlytics = koinInject<Crashlytics>()

    // A change in any key restarts collection, so swapping the flow cancels the previous
    // collector.
    LaunchedEffect(context, navController, errors, crashlytics) {
        errors.collect { error ->
            navController.toErrorDialog(context, error)

            if (reportUnknown) {
                error.reportIfUnknown(crashlytics)
            }
        }
    }
}

@Composable
fun CollectErrorsAsDialog(error: ErrorResult?, reportUnknown: Boolean = true, onDismissRequest: () -> Unit) {
    error?.let {
        ErrorDialog(error = it, onDismissRequest)
    }

    if (reportUnknown) {
        val crashlytics = koinInject<Crashlytics>()

        // Keyed on error, so each new value is reported once rather than on every recomposition.
        LaunchedEffect(error, crashlytics) {
            error?.reportIfUnknown(crashlytics)
        }
    }
}
