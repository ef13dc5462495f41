/*
 * Shows a report's message-entry screen: a text field, a character counter, explanatory texts with
 * the user's email, and a submit button. Everything shown is read from the view model's state, and
 * every user action goes back as a ReportIntent through onIntent, so the screen never changes the
 * state itself. While the soft keyboard is open, the top bar and the explanatory texts are left
 * out so the text field gets the freed height.
 */
package cz.syrelio.beam.reporting.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.ui.components.BeloBackArrow
import cz.alvelix.taxi.shared.ui.components.BeloOutlinedTextField
import cz.alvelix.taxi.shared.ui.components.BeloTopBar
import cz.alvelix.taxi.shared.ui.components.buttons.BeloPrimaryButton
import cz.alvelix.taxi.shared.ui.extensions.KeyboardState
import cz.alvelix.taxi.shared.ui.extensions.keyboardAsState
import cz.alvelix.taxi.shared.ui.style.BeloColors
import cz.syrelio.beam.reporting.R
import cz.syrelio.beam.reporting.vm.ReportIntent
import cz.syrelio.beam.reporting.vm.ReportingViewModel

/**
 * onBackNavigation is only reachable through the top bar's back arrow, so it cannot be triggered
 * while the keyboard is open.
 */
@Composable
internal fun MessageScreen(viewModel: ReportingViewModel, onBackNavigation: () -> Unit) {
    val state = viewModel.state
    // Read once per composition; this single flag drives both the top bar choice and whether the
    // explanatory texts are shown.
    val isKeyboardOpen = keyboardAsState().value == KeyboardState.Opened
    Scaffold(
            topBar = {
                if (!isKeyboardOpen) {
                    BeloTopBar(
                            title = stringResource(R.string.reporting_type_page_title),
                            navigationIcon = {
                                BeloBackArrow {
                                    onBackNavigation()
                                }
                            })
                } else {
                    // With the top bar removed, this spacer keeps the content from sliding under
                    // the status bar.
                    Spacer(Modifier.statusBarsPadding())
                }
            },
    ) { insets ->
        Column(
                modifier = Modifier
                        .padding(insets)
                        .padding(16.dp)
                        .imePadding(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // weight(1f) lets the field take whatever height the column's other children leave, so
            // it grows when the explanatory texts are hidden. Because the column also uses
            // imePadding, the field shrinks when the keyboard opens. Each edit is forwarded as
            // UpdateMessage and comes back through state.messageText.
            BeloOutlinedTextField(
                    value = state.messageText,
                    onValueChange = { viewModel.onIntent(ReportIntent.UpdateMessage(it)) },
                    modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                    label = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The label consists only of this small dot in the primary color, and
                            // the placeholder is left empty.
                            Box(
                                    modifier = Modifier
                                            .size(6.dp)
                                            .clip(CircleShape)
                                            .background(MaterialTheme.colorScheme.primary)
                            )
                        }
                    },
                    placeholder = {},
            )
            // Counts String.length against the state's maximum; for example, 42 characters with a
            // maximum of 500 shows "42/500".
            Text(
                    text = "${state.messageText.length}/${state.maxMessageLength}",
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.End,
                    color = BeloColors.secondaryText,
                    style = MaterialTheme.typography.titleSmall
            )

            if (!isKeyboardOpen) {
                Text(
                        text = stringResource(R.string.reporting_message_more_info),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.bodySmall,
                )
                Text(
                        text = buildAnnotatedString {
                            // The reply hint and the email sit in one annotated string so that
                            // only the email is coloured while both lines share one alignment and
                            // style.
                            append(stringResource(R.string.reporting_message_respond))
                            append('\n')
                            withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                                // When userEmail is null, only the hint and a trailing line break
                                // are shown, and the styled span stays empty.
                                state.userEmail?.let { append(it) }
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.titleSmall,
                )
            }
            // The Box stacks the progress indicator centred on top of the button instead of
            // placing it below.
            Box(contentAlignment = Alignment.Center) {
                // Whether the button can be pressed depends only on state.canBeSubmitted. Pressing
                // it sends Submit, and the screen does not track the result itself.
                BeloPrimaryButton(
                        text = stringResource(R.string.reporting_message_button),
                        modifier = Modifier.fillMaxWidth(),
                        enabled = state.canBeSubmitted,
                        onClick = {
                            viewModel.onIntent(ReportIntent.Submit)
                        }
                )
                // The spinner shows only while the state reports a submit in progress; it does not
                // disable the button on its own.
                if (state.submitInProgress) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
