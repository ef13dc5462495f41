/*
 * Shows the reason-selection step of the reporting flow: a titled list of feedback reasons from
 * ReportingViewModel state, a help line and a continue button. Taps on the list and the retry icon
 * go back to the view model as ReportIntent values, so the reason list and the selection are held
 * there, not here. Navigation is left to the caller's two callbacks.
 */
package cz.syrelio.beam.reporting.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.ui.components.BeloBackArrow
import cz.alvelix.taxi.shared.ui.components.BeloTopBar
import cz.alvelix.taxi.shared.ui.components.buttons.BeloPrimaryButton
import cz.syrelio.beam.reporting.R
import cz.syrelio.beam.reporting.presentation.components.reason.FeedbackTypeList
import cz.syrelio.beam.reporting.vm.ReportIntent
import cz.syrelio.beam.reporting.vm.ReportingViewModel

@Composable
fun ReasonScreen(
    viewModel: ReportingViewModel,
    onBackNavigation: () -> Unit,
    onNextNavigation: () -> Unit,
) {
    // State is read from the view model at each composition rather than copied into local state,
    // so the list, selection and loading flag shown are the view model's own values.
    val state = viewModel.state

    Scaffold(
        topBar = {
            BeloTopBar(
                title = stringResource(R.string.reporting_type_page_title),
                navigationIcon = {
                    BeloBackArrow(onClick = onBackNavigation)
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(
                text = stringResource(R.string.reporting_type_title),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
            // Weight 1f gives this box the height left after the title, help text and button,
            // keeping those in place while the list fills the middle.
            Box(
                modifier = Modifier.weight(1f),
            ) {
                // The list only reports the tapped item; the highlighted choice changes once
                // SelectReason passes through the view model and selectedReason comes back in
                // state.
                FeedbackTypeList(
                    reasons = state.reasons,
                    reason = state.selectedReason,
                    onItem = {
                        viewModel.onIntent(ReportIntent.SelectReason(it))
                    }
                )

                // Drawn after the list, so this centered overlay sits on top of it; once loading
                // has finished with reasons present, it shows nothing.
                Box(modifier = Modifier.align(Alignment.Center)) {
                    // Loading is checked first, so during a reload the spinner shows even over a
                    // list that is already there.
                    if (state.reasonsLoading) {
                        CircularProgressIndicator()
                    } else if (state.reasons.isEmpty()) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(stringResource(R.string.reporting_type_no_options))
                            IconButton(
                                onClick = {
                                    viewModel.onIntent(ReportIntent.Reload)
                                }
                            ) {
                                Icon(Icons.Filled.Refresh, contentDescription = "Try Again")
                            }
                        }
                    }
                }
            }

            Text(
                text = stringResource(R.string.reporting_type_help),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )

            BeloPrimaryButton(
                stringResource(R.string.reporting_type_button),
                modifier = Modifier.fillMaxWidth(),
                enabled = state.selectedReason != null,
                onClick = onNextNavigation,
            )
        }
    }
}
