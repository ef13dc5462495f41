/*
 * Builds a navigation screen with a profile header, a list of navigation entries, a sign-out and
 * version row, and a snackbar host. On entry it sends an Appeared intent to the customer profile
 * view model and collects its events, turning error events into short snackbars. The header reads
 * the customer and loading flag from the view model's state while composing. A Material dialog
 * built by showServiceDismiss appears one second after entry, and the effect that shows it
 * dismisses it when the screen leaves composition.
 */
package cz.syrelio.beam.home.presentation

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import cz.alvelix.taxi.shared.base.error.localizedMessage
import cz.alvelix.taxi.shared.ui.components.navigationDrawer.ProfileInfo
import cz.alvelix.taxi.shared.ui.components.navigationDrawer.SignOutAndVersionRow
import cz.alvelix.taxi.shared.ui.style.BeloTheme
import cz.alvelix.taxi.shared.ui.style.spaceMedium
import cz.dorrevio.taxi.core.customer.domain.model.fullName
import cz.syrelio.beam.shared.ui.vm.CustomerProfileEvents
import cz.syrelio.beam.shared.ui.vm.CustomerProfileIntent
import cz.syrelio.beam.shared.ui.vm.CustomerProfileViewModel
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay

/**
 * Fixed header height; the inner column below fills whatever height remains in the outer column.
 */
private val ProfileInfoHeight = 280.dp

@Composable
fun NavigationScreen(
    modifier: Modifier = Modifier,
    customerProfileViewModel: CustomerProfileViewModel,
    version: String,
    onProfileClick: () -> Unit,
    onRideHistoryClick: () -> Unit,
    onPaymentMethodsClick: () -> Unit,
    onPromoCodeClick: () -> Unit,
    onFeedbackClick: () -> Unit,
    onAboutUsClick: () -> Unit,
    onSignOutClick: () -> Unit
) {
    // Remembered so the same host survives recomposition; the event collector and the SnackbarHost
    // must share this one instance.
    val snackBarHostState = remember { SnackbarHostState() }
    // Read here because composition locals cannot be read inside the effect coroutines, which use
    // it for the dialog and for localizing error messages.
    val context = LocalContext.current

    // The constant key starts this effect once per entry into composition, and recomposition does
    // not restart it. If the screen leaves composition within the 1000 ms delay, the coroutine is
    // cancelled and no dialog appears; once shown, the dialog goes with the screen. Each new entry
    // shows the dialog again.
    LaunchedEffect(1) {
        delay(1000L)
        // The shown dialog is kept so the finally block can dismiss it when the effect is
        // cancelled.
        val dialog = showServiceDismiss(context)
        try {
            awaitCancellation()
        } finally {
            dialog.dismiss()
        }
    }

    // Keyed on the view model, so Appeared is sent once per entry and again only if a different
    // view model instance is passed in.
    LaunchedEffect(customerProfileViewModel) {
        customerProfileViewModel.onIntent(CustomerProfileIntent.Appeared)
    }

    LaunchedEffect(customerProfileViewModel) {
        // Collection runs for the effect's lifetime, and showSnackbar suspends until its snackbar
        // ends, so a second error waits until the first snackbar is dismissed or times out.
        customerProfileViewModel.events.collect { event ->
            when (event) {
                is CustomerProfileEvents.ShowErrorSnackbar -> {
                    snackBarHostState.showSnackbar(
                        event.error.localizedMessage(context),
                        duration = SnackbarDuration.Short
                    )
                }
                else -> {}
            }
        }
    }

    BeloTheme {
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                // Before a customer is available, the null fallbacks below show an empty name and
                // email.
                val customer = customerProfileViewModel.state.customer

                ProfileInfo(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(ProfileInfoHeight),
                    name = customer?.fullName() ?: "",
                    email = customer?.email ?: "",
                    isLoading = customerProfileViewModel.state.isLoading,
                    null
                )

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = spaceMedium)
                ) {
                    NavigationList(
                        onProfileClick = onProfileClick,
                        onRideHistoryClick = onRideHistoryClick,
                        onPaymentMethodsClick = onPaymentMethodsClick,
                        onPromoCodeClick = onPromoCodeClick,
                        onFeedbackClick = onFeedbackClick,
                        onAboutUsClick = onAboutUsClick
                    )
                }
            }

            // Declared after the column in the Box, so it is drawn over the bottom of the list
            // instead of taking space from it.
            SignOutAndVersionRow(
                modifier = Modifier.align(Alignment.BottomCenter),
                version = version,
                onSignOutClick = onSignOutClick
            )

            // Declared last with the same bottom alignment, so a snackbar is drawn on top of the
            // sign-out row.
            SnackbarHost(
                hostState = snackBarHostState,
                modifier = Modifier.align(Alignment.BottomCenter),
                snackbar = { SnackBar(shouldShowDismissAction = true, it) }
            )
        }
    }
}

/**
 * Shows the dialog at once and returns it. The positive button's listener does nothing, and the
 * dialog closes through the button's default dismissal.
 */
fun showServiceDismiss(context: Context) =
    MaterialAlertDialogBuilder(context)
        .setTitle(R.string.termination_of_service_dialog_title)
        .setMessage(R.string.termination_of_service_dialog_message)
        .setPositiveButton(R.string.feedback_understand_button) { _, _ -> }
        .show()
