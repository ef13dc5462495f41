/*
 * Renders a form for changing the customer's e-mail and routes every user action through
 * ChangeCustomerViewModel as a ChangeCustomerIntent. The screen holds no form data of its own. It
 * redraws from viewModel.state, whose email, invalidEmail, submitInProgress, loading and isDone
 * fields drive the field text, the error display, the enabled flags, the spinner and the exit. The
 * order of events is ViewDidAppear on entry, then UpdateEmail per edit, then SubmitEmail from the
 * button or the keyboard. Once isDone becomes true, DoneHandled is sent and the screen leaves
 * through onNavigateBack.
 */
package cz.syrelio.beam.profile.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.ui.components.BeloBackArrow
import cz.alvelix.taxi.shared.ui.components.BeloOutlinedTextField
import cz.alvelix.taxi.shared.ui.components.BeloTopBar
import cz.alvelix.taxi.shared.ui.components.buttons.BeloPrimaryButton
import cz.syrelio.beam.profile.vm.ChangeCustomerIntent
import cz.syrelio.beam.profile.vm.ChangeCustomerViewModel

/**
 * onNavigateBack is called both from the back arrow and after a finished submit, so the caller
 * must handle either exit the same way.
 */
@Composable
fun ChangeEmailScreen(
    viewModel: ChangeCustomerViewModel,
    onNavigateBack: () -> Unit
) {
    // Each recomposition reads the whole state object afresh, and every read below (email, flags)
    // comes from this one snapshot.
    val state = viewModel.state
    // Keyed on the view model instance, so ViewDidAppear is sent once when the screen enters
    // composition, and again only if a different view model is passed in.
    LaunchedEffect(viewModel){ viewModel.onIntent(ChangeCustomerIntent.ViewDidAppear) }

    // Keyed on isDone, this runs on first composition and whenever the flag flips. DoneHandled
    // is sent before leaving, and the block does nothing when the flag turns false again.
    LaunchedEffect(state.isDone){
        if (state.isDone) {
            viewModel.onIntent(ChangeCustomerIntent.DoneHandled)
            onNavigateBack()
        }
    }

    // The back arrow calls onNavigateBack directly without sending any intent, so leaving this way
    // skips DoneHandled and leaves the view model state as it is.
    Scaffold(
        topBar = {
            BeloTopBar(
                title = stringResource(id = R.string.profile_change_email_title),
                navigationIcon = {
                    BeloBackArrow(onClick = onNavigateBack)
                }
            )
        }
    ) { paddingValues ->

        Box(
            modifier = Modifier
                .padding(16.dp)
                .padding(paddingValues)
                .imePadding()
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // This can be null when no software keyboard controller is available, which is why
            // both submit paths below use a safe call to hide it.
            val softwareKeyboardController = LocalSoftwareKeyboardController.current
            // remember keeps one FocusRequester across recompositions. A new instance each time
            // would come unbound from the text field's focusRequester modifier.
            val emailFocus = remember { FocusRequester() }
            // With the Unit key, focus is requested once per entry into composition. The effect
            // runs after the text field and its focusRequester modifier are in place.
            LaunchedEffect(Unit) { emailFocus.requestFocus() }

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // weight(1f) lets the scrollable area take all height left over after the button.
                // Combined with imePadding on the Box, this keeps the button at the bottom and
                // above an open keyboard while long content scrolls.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(state = rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.profile_change_email_description),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // The field is controlled: every keystroke becomes UpdateEmail, and the
                        // text shown is whatever state.email holds after the view model handles
                        // it. Disabling the field during submitInProgress also stops its keyboard
                        // action, so a second SubmitEmail cannot be sent from here mid-submit.
                        BeloOutlinedTextField(
                            modifier = Modifier
                                .focusRequester(emailFocus)
                                .fillMaxWidth(),
                            value = state.email,
                            onValueChange = { viewModel.onIntent(ChangeCustomerIntent.UpdateEmail(it)) },
                            enabled = !state.submitInProgress,
                            label = {
                                Text(text = stringResource(id = R.string.profile_change_email_hint))
                            },
                            leadingIcon = {
                                Icon(imageVector = Icons.Default.Email, contentDescription = null)
                            },
                            trailingIcon = {
                                IconButton(
                                    onClick = { viewModel.onIntent(ChangeCustomerIntent.UpdateEmail("")) },
                                    enabled = !state.submitInProgress,
                                    content = { Icon(imageVector = Icons.Default.Close, contentDescription = null) }
                                )
                            },
                            isError = state.invalidEmail,
                            keyboardOptions = KeyboardOptions(
                                capitalization = KeyboardCapitalization.None,
                                autoCorrect = true,
                                keyboardType = KeyboardType.Email,
                                imeAction = ImeAction.Done
                            ),
                            // Any IME action submits the e-mail
                            keyboardActions = KeyboardActions(
                                onAny = {
                                    viewModel.onIntent(ChangeCustomerIntent.SubmitEmail)
                                    softwareKeyboardController?.hide()
                                }
                            ),
                            singleLine = true
                        )

                        // The same invalidEmail flag also sets isError on the field, so the red
                        // outline and this message appear and disappear together.
                        if (state.invalidEmail) {
                            Text(
                                text = stringResource(id = R.string.profile_change_email_error),
                                color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }

                // This sends the same SubmitEmail intent and keyboard hide as the field's IME
                // action. It uses the same submitInProgress gate, so both submit paths behave
                // alike.
                BeloPrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.profile_change_email_button_title),
                    enabled = !state.submitInProgress,
                    onClick = {
                        viewModel.onIntent(ChangeCustomerIntent.SubmitEmail)
                        softwareKeyboardController?.hide()
                    }
                )
            }

            // Drawn last in the Box, so the spinner sits centred on top of the form. It follows
            // loading, which is separate from submitInProgress, so it can show while the inputs
            // stay enabled.
            if (state.loading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }

    }
}
