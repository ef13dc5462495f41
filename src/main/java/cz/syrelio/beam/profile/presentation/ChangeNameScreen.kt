/*
 * Shows a form for editing a customer's first and last name, driven entirely by
 * ChangeCustomerViewModel: every value, error flag and enable state is read from its state, and
 * every user action goes back to it as a ChangeCustomerIntent. On entry the screen sends
 * ViewDidAppear and moves focus to the first-name field. Submitting works from either the button
 * or the keyboard action on the last-name field, and both also hide the keyboard. When state
 * reports isDone, the screen sends DoneHandled and then navigates back.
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
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Person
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
 * onNavigateBack is called in two places: from the top-bar back arrow and after the view model
 * reports completion.
 */
@Composable
fun ChangeNameScreen(
    viewModel: ChangeCustomerViewModel,
    onNavigateBack: () -> Unit,
) {
    // Every widget below reads from this one state object, so the screen holds no form data of its
    // own.
    val state = viewModel.state

    // Keyed on the view model instance, so ViewDidAppear is sent once per instance and is not
    // repeated on ordinary recompositions.
    LaunchedEffect(viewModel) {
        viewModel.onIntent(ChangeCustomerIntent.ViewDidAppear)
    }

    // Keyed on isDone, so this runs each time the flag changes, and does nothing when it changes
    // to false. DoneHandled goes to the view model before navigation, so the completion is
    // acknowledged before the screen leaves.
    LaunchedEffect(state.isDone) {
        if (state.isDone) {
            viewModel.onIntent(ChangeCustomerIntent.DoneHandled)
            onNavigateBack()
        }
    }

    // The Box applies the fixed 16dp inset outside the Scaffold's inner padding, and imePadding
    // keeps the content, including the bottom button, above the soft keyboard.
    Scaffold(
        topBar = {
            BeloTopBar(
                title = stringResource(R.string.profile_change_name_title),
                navigationIcon = { BeloBackArrow(onClick = onNavigateBack) },
            )
        },
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(16.dp)
                .padding(padding)
                .imePadding()
                .fillMaxSize(),
        ) {
            val softwareKeyboardController = LocalSoftwareKeyboardController.current
            val focusRequester = remember { FocusRequester() }

            // Runs once when the Box enters composition. Effects run after composition, so by then
            // the requester is attached to the first-name field.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }

            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // weight(1f) gives the scrolling form all the height left over, which keeps the
                // submit button pinned at the bottom. Scrolling lets the fields stay reachable
                // when the keyboard takes up space.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(R.string.profile_change_name_description),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )

                    // Grouping the first-name field with its error text keeps the outer 16dp
                    // spacing from separating the two.
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Editing is disabled while submitInProgress is true, so the value cannot
                        // change under a running submit. Only this field carries an error state.
                        BeloOutlinedTextField(
                            value = state.firstname,
                            onValueChange = {
                                viewModel.onIntent(ChangeCustomerIntent.UpdateFirstname(it))
                            },
                            modifier = Modifier
                                .focusRequester(focusRequester)
                                .fillMaxWidth(),
                            enabled = !state.submitInProgress,
                            label = {
                                Text(text = stringResource(R.string.profile_change_name_firstname_label))
                            },
                            leadingIcon = {
                                Icon(imageVector = Icons.Filled.Person, contentDescription = null)
                            },
                            isError = state.invalidFirstname,
                            keyboardOptions = KeyboardOptions(
                                capitalization = KeyboardCapitalization.Words,
                                autoCorrect = true,
                                imeAction = ImeAction.Next,
                            ),
                            trailingIcon = {
                                IconButton(
                                    onClick = {
                                        viewModel.onIntent(ChangeCustomerIntent.UpdateFirstname(""))
                                    },
                                ) {
                                    // The surrounding button clears the field by sending
                                    // UpdateFirstname(""), the same intent used for typing, so the
                                    // view model handles clearing as ordinary input.
                                    Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                                }
                            },
                        )
                        // The message appears only while the view model flags the first name as
                        // invalid. The last-name field has no matching message.
                        if (state.invalidFirstname) {
                            Text(
                                text = stringResource(R.string.profile_change_name_name_error),
                                color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }

                    // This field has no focus requester or error flag. Focus reaches it through
                    // the Next action on the first-name field.
                    BeloOutlinedTextField(
                        value = state.lastname,
                        onValueChange = {
                            viewModel.onIntent(ChangeCustomerIntent.UpdateLastname(it))
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !state.submitInProgress,
                        label = {
                            Text(text = stringResource(R.string.profile_change_name_lastname_label))
                        },
                        leadingIcon = {
                            Icon(imageVector = Icons.Filled.Person, contentDescription = null)
                        },
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Words,
                            autoCorrect = true,
                            imeAction = ImeAction.Done,
                        ),
                        // Any IME action on the last field submits the name
                        keyboardActions = KeyboardActions {
                            // Sends the same intent as the button. This field is disabled during a
                            // submit, so its keyboard action cannot fire a second submit in the
                            // meantime.
                            viewModel.onIntent(ChangeCustomerIntent.SubmitName)
                            // The controller can be null when no software keyboard is available,
                            // hence the safe call.
                            softwareKeyboardController?.hide()
                        },
                        trailingIcon = {
                            IconButton(
                                onClick = {
                                    viewModel.onIntent(ChangeCustomerIntent.UpdateLastname(""))
                                },
                            ) {
                                // Like the first-name clear button, this sends an empty
                                // UpdateLastname intent instead of changing anything locally.
                                Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                            }
                        },
                    )
                }

                // Disabled while a submit is running, which blocks repeated taps. Its onClick
                // repeats the keyboard handler's two steps, so changes to one should be matched in
                // the other.
                BeloPrimaryButton(
                    text = stringResource(R.string.profile_change_name_button_title),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !state.submitInProgress,
                    onClick = {
                        viewModel.onIntent(ChangeCustomerIntent.SubmitName)
                        softwareKeyboardController?.hide()
                    },
                )
            }

            // Drawn last in the Box, so the spinner sits centered on top of the form. It follows
            // loading, not submitInProgress, so the inputs stay enabled while it shows unless a
            // submit is also running.
            if (state.loading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        }
    }
}
