/*
 * Renders the screen where the user types a six-digit one-time code, one digit per box, then
 * submits it or asks for a new code. Two view models drive it. The code-verify model holds each
 * digit (vCode1..vCode6), the combined verCode and the resend countdown. The auth model receives
 * the validate and resend intents and exposes the phone number, error and progress, plus an event
 * stream. Typing a digit stores it, moves focus right and clears the error. Backspace moves left.
 * Submitting is only possible once verCode reaches six characters.
 */
package cz.syrelio.beam.auth.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.ripple
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cz.alvelix.taxi.shared.base.error.localizedMessage
import cz.alvelix.taxi.shared.ui.style.BeloType
import cz.alvelix.taxi.shared.ui.style.spaceMedium
import cz.alvelix.taxi.shared.ui.style.spaceSmall
import cz.syrelio.beam.auth.ui.vm.AbstractAuthViewModel
import cz.syrelio.beam.auth.ui.vm.AbstractCodeVerifyViewModel
import cz.syrelio.beam.auth.ui.vm.AuthViewModel
import cz.syrelio.beam.auth.ui.vm.CodeVerifyViewModel
import cz.syrelio.beam.shared.ui.components.ToolBar

/**
 * This is the number of single-digit boxes.
 */
private const val CODE_NUMBER_COUNT = 6
/**
 * Each box accepts at most this many characters. Longer input is dropped whole: pasting "123456"
 * into a box changes nothing, and typing into a box already holding "8" yields "85", which is also
 * rejected, so the box keeps "8".
 */
private const val MAX_INPUT_CHAR = 1

/**
 * Shows the screen with anonymous subclasses of both abstract view models. They are seeded with a
 * fixed phone number and every digit set to "8", so all six boxes render filled. Both navigation
 * callbacks do nothing.
 */
@Composable
private fun Preview_Screen() {
    CodeVerifyScreen(
        object : AbstractAuthViewModel(AuthViewModel.PhoneNumberState(phoneNumber = "600000000")) {},
        object :
            AbstractCodeVerifyViewModel(
                CodeVerifyViewModel.CodeVerifyState(
                    vCode1 = "8",
                    vCode2 = "8",
                    vCode3 = "8",
                    vCode4 = "8",
                    vCode5 = "8",
                    vCode6 = "8",
                )
            ) {},
        navigateToMainMap = {},
        navigateBack = {},
    )
}

/**
 * Wires the two view models to the UI and keeps no state of its own beyond focus, keyboard and
 * snackbar handles. navigateToMainMap is called on successful sign-up or verification, and
 * navigateBack is handed to the toolbar.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
@Composable
fun CodeVerifyScreen(
    authViewModel: AbstractAuthViewModel,
    codeVerifyViewModel: AbstractCodeVerifyViewModel,
    navigateToMainMap: () -> Unit,
    navigateBack: () -> Unit,
) {

    val focusManager = LocalFocusManager.current
    // Resolved during composition because stringResource is composable. The event collector below
    // can only use this captured text, so every ShowSnackBar event shows this same message
    // whatever the event holds.
    val snackBarMessage: String = stringResource(id = R.string.login_otp_resent_again)
    val snackbarHostState = remember { SnackbarHostState() }
    val keyboardController = LocalSoftwareKeyboardController.current


    // Keyed on authViewModel, so collection restarts only if a different instance is passed.
    // SignUpSuccess and CodeVerified both lead to navigateToMainMap. Other event types are
    // ignored.
    LaunchedEffect(authViewModel) {
        authViewModel.events.collect { signupEvent ->
            when (signupEvent) {
                is AuthViewModel.PhoneEvent.SignUpSuccess -> {
                    navigateToMainMap()
                }

                else -> {
                    if (signupEvent is AuthViewModel.PhoneEvent.CodeVerified) {
                        navigateToMainMap()
                    }
                    if (signupEvent is AuthViewModel.PhoneEvent.ShowSnackBar) {
                        // showSnackbar suspends until the snackbar is dismissed, so this collector
                        // takes no further events while the message is on screen.
                        snackbarHostState.showSnackbar(
                            message = snackBarMessage,
                            duration = SnackbarDuration.Short
                        )
                    }
                }
            }
        }
    }

    // Runs once per codeVerifyViewModel instance. It tells the auth model the screen appeared and
    // starts the countdown that feeds secondsToResend.
    LaunchedEffect(codeVerifyViewModel) {
        authViewModel.onIntent(AuthViewModel.PhoneNumberIntent.ViewDidAppear)
        codeVerifyViewModel.onIntent(CodeVerifyViewModel.CodeVerifyIntent.StartTimer)
    }

    // One requester is shared. Box 1 always carries it, later boxes carry it only when the code is
    // complete, and the tap overlay on every box requests focus through it.
    val focusRequesterRef = remember { FocusRequester() }
    // Requests focus once on first composition, so the keyboard target starts at box 1 while the
    // code is incomplete.
    LaunchedEffect(Unit) {
        focusRequesterRef.requestFocus()
    }

    val codeVerifyState = codeVerifyViewModel.state

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ToolBar(stringResource(R.string.login_otp_title), navigateBack)

        Box(
            Modifier
                .padding(horizontal = spaceMedium),
            contentAlignment = Alignment.TopStart
        ) {
            // The phone code and number are joined with no separator. For example, phoneCode "+1"
            // and phoneNumber "600000000" give "+1600000000" as the format argument.
            Text(
                text = stringResource(id = R.string.login_otp_description, authViewModel.state.phoneCode + authViewModel.state.phoneNumber),
                style = BeloType.appTypography.titleSmall,
            )
        }
        Spacer(modifier = Modifier.height(50.dp))
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = spaceSmall, end = spaceSmall)
                .align(Alignment.CenterHorizontally)
                .height(70.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // i is 1-based and is passed straight to SetVerCode as the box index. The when below
            // maps 1 to 5 to their fields, and the else branch handles 6. Raising
            // CODE_NUMBER_COUNT above 6 would make every extra box show vCode6.
            for (i in 1..CODE_NUMBER_COUNT) {
                val textInput = when (i) {
                    1 -> {
                        codeVerifyState.vCode1
                    }
                    2 -> {
                        codeVerifyState.vCode2
                    }
                    3 -> {
                        codeVerifyState.vCode3
                    }
                    4 -> {
                        codeVerifyState.vCode4
                    }
                    5 -> {
                        codeVerifyState.vCode5
                    }
                    else -> {
                        codeVerifyState.vCode6
                    }
                }
                // Despite the name, this is true when all six digits are present, not when i is
                // the last box. It has the same value for every box. Until the code is complete,
                // every box offers Next, and after that every box offers Done.
                val isLast = codeVerifyViewModel.state.verCode.length == CODE_NUMBER_COUNT
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Remembered per box. It is shared by the indicator line, the decoration box
                    // and the tap overlay, so presses on the overlay register on this field's
                    // interaction source.
                    val interactionSource = remember { MutableInteractionSource() }
                    // The cursor is transparent so no caret shows inside a box. The same colors
                    // feed both the background and the indicator line below.
                    val colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.White,
                        focusedIndicatorColor = colorResource(id = R.color.purpleMain),
                        unfocusedLabelColor = colorResource(id = R.color.purpleMain),
                        disabledIndicatorColor = colorResource(id = R.color.purpleMain),
                        cursorColor = Color.Transparent
                    )

                    BasicTextField(
                        value = textInput,
                        onValueChange = { input ->
                            if (input.length <= MAX_INPUT_CHAR) {
                                // Empty input is also sent, so deleting a digit inside box i
                                // clears it in the model.
                                codeVerifyViewModel.onIntent(CodeVerifyViewModel.CodeVerifyIntent.SetVerCode(i, input))

                                // Focus moves right only when a digit was entered. Deletion leaves
                                // focus in place, and moving left is handled by the backspace
                                // handler below.
                                if (input != "") {
                                    focusManager.moveFocus(FocusDirection.Right)
                                }
                                // Any accepted edit clears the auth error, which hides the red
                                // message further down.
                                authViewModel.onIntent(AuthViewModel.PhoneNumberIntent.NullifyError)
                            }
                        },
                        modifier = with(TextFieldDefaults) {
                            androidx.compose.ui.Modifier
                                .fillMaxSize()
                                .background(
                                    colors.backgroundColor(true).value,
                                    MaterialTheme.shapes.small.copy(
                                        bottomEnd = ZeroCornerSize,
                                        bottomStart = ZeroCornerSize
                                    )
                                )
                                .indicatorLine(
                                    true,
                                    false,
                                    interactionSource,
                                    colors
                                )
                                .onKeyEvent {
                                    // Reacts only to KeyDown, so one press clears at most one box.
                                    // Example: in box 4, backspace moves focus to box 3 and sends
                                    // SetVerCode(3, ""), clearing box 3. In box 1 the intent
                                    // carries index 0.
                                    if (it.key == Key.Backspace && it.type == KeyEventType.KeyDown) {
                                        // Box 6 holding a digit is the one case skipped. There,
                                        // focus stays on box 6 and no neighbour is cleared.
                                        if (i != CODE_NUMBER_COUNT || codeVerifyState.vCode6 == "") {
                                            focusManager.moveFocus(FocusDirection.Left)
                                            codeVerifyViewModel.onIntent(CodeVerifyViewModel.CodeVerifyIntent.SetVerCode(i -1, ""))
                                        }
                                    }
                                    // Returns true for every key event, reporting each one as
                                    // handled.
                                    true
                                }
                                .focusRequester(
                                    when (i) {
                                        1 -> {
                                            focusRequesterRef
                                        }

                                        else -> {
                                            // Boxes 2 to 6 get a new requester on each composition
                                            // unless the code is complete, in which case they
                                            // share focusRequesterRef with box 1.
                                            if (codeVerifyState.verCode.length == CODE_NUMBER_COUNT) focusRequesterRef else FocusRequester()
                                        }
                                    }
                                )
                        },
                        textStyle = androidx.compose.material3.MaterialTheme.typography.titleSmall.copy(
                            fontSize = 28.sp,
                            textAlign = TextAlign.Center
                        ),
                        keyboardOptions = KeyboardOptions.Default.copy(
                            keyboardType = KeyboardType.Number,

                            imeAction = if (!isLast) {
                                // No onNext is given in keyboardActions, so Next keeps its default
                                // behaviour.
                                ImeAction.Next
                            } else {
                                // Done submits the combined verCode and clears focus, the same as
                                // pressing the button.
                                ImeAction.Done
                            }
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                authViewModel.onIntent(AuthViewModel.PhoneNumberIntent.ValidateOTP(codeVerifyViewModel.state.verCode))
                                focusManager.clearFocus()
                            }
                        ),
                        singleLine = true,
                        interactionSource = interactionSource,
                        decorationBox = @Composable { innerTextField ->
                            TextFieldDefaults.TextFieldDecorationBox(
                                value = textInput,
                                innerTextField = innerTextField,
                                enabled = true,
                                singleLine = true,
                                visualTransformation = VisualTransformation.None,
                                interactionSource = interactionSource,
                                isError = false,
                                placeholder = {},
                                colors = colors,
                                contentPadding = PaddingValues(0.dp)
                            )
                        }
                    )
                    // Declared after the text field, so it is drawn on top and receives taps on
                    // the box. It shows no indication of its own. A tap opens the keyboard and
                    // focuses whatever carries focusRequesterRef, not necessarily the box that was
                    // tapped.
                    Box(Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            keyboardController?.show()
                            focusRequesterRef.requestFocus()
                        })
                }
            }
        }
        Spacer(modifier = Modifier.height(20.dp))

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = if (codeVerifyViewModel.state.secondsToResend > 0) {
                    stringResource(
                        R.string.login_otp_resend_time,
                        codeVerifyViewModel.state.secondsToResend
                    )
                } else {
                    stringResource(R.string.login_otp_resend_code)
                },
                modifier = Modifier
                    .width(150.dp)
                    .clip(RoundedCornerShape(15.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = if (codeVerifyViewModel.state.secondsToResend == 0) ripple(
                            color = colorResource(id = R.color.purpleLight)
                        ) else ripple(color = Color.White),
                        onClick = {
                            if (codeVerifyViewModel.state.secondsToResend == 0) {
                                // Runs only when the countdown is exactly 0. It asks for a new
                                // code, then restarts the timer, which makes the text show the
                                // countdown again.
                                authViewModel.onIntent(AuthViewModel.PhoneNumberIntent.ResendOTP)
                                codeVerifyViewModel.onIntent(CodeVerifyViewModel.CodeVerifyIntent.StartTimer)
                            }
                        }
                    ),
                color = colorResource(id = R.color.purpleMain),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = BeloType.appTypography.titleSmall
            )
            // Shown whenever the auth state holds an error. The text uses the error's localized
            // message, or the generic code-error string when that is null.
            AnimatedVisibility(
                visible = authViewModel.state.error != null,
                modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally)
            ) {
                Text(
                    text = authViewModel.state.error?.localizedMessage()
                        ?: stringResource(id = R.string.login_otp_error),
                    color = Color.Red,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    style = BeloType.appTypography.labelSmall
                )
            }
            // The snackbar host and the submit button share this row, with the host vertically
            // centred beside the button.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                SnackbarHost(
                    hostState = snackbarHostState,
                    modifier = Modifier
                        .align(alignment = Alignment.CenterVertically),
                    snackbar = {
                        Snackbar(it)
                    }
                )

                // Sends the same ValidateOTP intent as the keyboard's Done action. It is enabled
                // only when verCode has exactly six characters, and that check does not look at
                // progress.
                Button(
                    onClick = {
                        authViewModel.onIntent(AuthViewModel.PhoneNumberIntent.ValidateOTP(codeVerifyViewModel.state.verCode))
                        focusManager.clearFocus()
                              },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 15.dp,
                            top = 10.dp,
                            end = 15.dp,
                            bottom = 10.dp
                        )
                        .height(55.dp),
                    enabled = codeVerifyViewModel.state.verCode.length == CODE_NUMBER_COUNT,
                    shape = RoundedCornerShape(15.dp),
                    colors = if (codeVerifyViewModel.state.verCode.length != CODE_NUMBER_COUNT) {
                        // While the code is incomplete, the button is disabled and only its
                        // disabled background colour is overridden.
                        ButtonDefaults.buttonColors(
                            disabledBackgroundColor = colorResource(id = R.color.purpleLight)
                        )
                    } else {
                        // Once the code is complete, only the content colour is overridden. The
                        // label and spinner below set white explicitly.
                        ButtonDefaults.buttonColors(
                            contentColor = colorResource(id = R.color.purpleMain)
                        )
                    },
                ) {
                    // Crossfades between a small white spinner while progress is true and the
                    // submit label otherwise.
                    val progress = authViewModel.state.progress
                    Crossfade(targetState = progress) { targetState ->
                        if (targetState) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(16.dp),
                                strokeWidth = 4.dp,
                                color = Color.White
                            )
                        } else {
                            Text(
                                text = stringResource(R.string.login_otp_btn),
                                textAlign = TextAlign.Center,
                                style = BeloType.appTypography.titleSmall,
                                color = Color.White
                            )
                        }
                    }
                }
            }
        }
    }
}
