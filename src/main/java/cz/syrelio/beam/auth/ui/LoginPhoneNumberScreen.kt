/*
 * Renders the phone-number login step: a country selector, a phone field and a confirm button, all
 * read from viewModel.state, with user actions sent back as PhoneNumberIntent values through
 * onIntent. On entering composition it sends ViewDidAppear, then collects the view model's events
 * flow and calls toVerificationCode when SignUpSuccess arrives. The country picker is opened only
 * through the toCountryPicker callback. Independently, a notice dialog is raised one second after
 * the screen appears and is dismissed when the composable leaves. The preview wraps a
 * PhoneNumberState holding a sample number in an anonymous AbstractAuthViewModel subclass.
 */
package cz.syrelio.beam.auth.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.Card
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.ripple
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import cz.alvelix.taxi.shared.base.error.localizedMessage
import cz.alvelix.taxi.shared.ui.style.BeloType
import cz.alvelix.taxi.shared.ui.style.spaceMedium
import cz.syrelio.beam.auth.ui.components.PhoneNumberField
import cz.syrelio.beam.auth.ui.vm.AbstractAuthViewModel
import cz.syrelio.beam.auth.ui.vm.AuthViewModel
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay

/**
 * Holds no screen state of its own: every displayed value is read from viewModel.state during
 * composition, and the three parameters are its only inputs.
 */
@Composable
fun LoginPhoneNumberScreen(
    viewModel: AbstractAuthViewModel,
    toCountryPicker: () -> Unit,
    toVerificationCode: () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    // Shows the termination-of-service notice shortly after the screen appears
    LaunchedEffect(1) {
        delay(1000)
        val dialog = showServiceDismiss(context)
        try {
            // Suspends until the effect is cancelled, so the finally block runs exactly when the
            // screen leaves composition, and the dialog cannot outlive it.
            awaitCancellation()
        } finally {
            dialog.dismiss()
        }
    }
    // Keyed on the view model instance: passing a different instance cancels this collector and
    // restarts it, which sends ViewDidAppear again and listens to the new events flow. The collect
    // call suspends for the whole lifetime of the effect.
    LaunchedEffect(viewModel) {
        viewModel.onIntent(AuthViewModel.PhoneNumberIntent.ViewDidAppear)
        viewModel.events.collect {
            when (it) {
                // CodeVerified needs no action on this screen; only SignUpSuccess navigates.
                AuthViewModel.PhoneEvent.CodeVerified -> Unit
                AuthViewModel.PhoneEvent.SignUpSuccess -> {
                    toVerificationCode.invoke()
                }
            }
        }
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(R.string.login_phone_title),
                modifier = Modifier.padding(top = 17.dp),
                style = BeloType.appTypography.titleMedium
            )
            Spacer(modifier = Modifier.height(30.dp))
            Box(modifier = Modifier.padding(horizontal = spaceMedium)) {
                Text(
                    text = stringResource(R.string.login_phone_description),
                    style = BeloType.appTypography.titleSmall
                )
            }

            // The padding is applied after the fixed height, so it sits inside the 70dp: 70 minus
            // the 10dp top padding leaves 60dp of content, the same height given to the phone
            // field below.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(70.dp)
                    .padding(start = 15.dp, end = 15.dp, top = 10.dp),
                shape = RoundedCornerShape(20.dp),
                border = BorderStroke(1.dp, Color.Gray),
                elevation = 0.dp
            ) {
                Row(modifier = Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {
                    // Remembered so the same interaction source survives recomposition and the
                    // ripple state is not reset.
                    val interactionSource = remember {
                        MutableInteractionSource()
                    }
                    val rippleIndication = ripple(color = Color.White)
                    // The selector takes a quarter of the card's width; a tap anywhere in it only
                    // calls toCountryPicker, and the chosen country comes back through state.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(0.25f)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = rippleIndication,
                                onClick = {
                                    toCountryPicker.invoke()
                                }
                            )
                            .fillMaxHeight(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center
                    ) {
                        Spacer(modifier = Modifier.width(10.dp))
                        // flagResource is used directly as a drawable id, so the state must always
                        // hold a valid resource.
                        Image(
                            painter = painterResource(id = viewModel.state.flagResource),
                            contentDescription = null,
                            modifier = Modifier.size(40.dp)
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        Image(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null)
                    }
                    Text(text = viewModel.state.phoneCode, style = BeloType.appTypography.labelMedium)
                    val phoneNumber = viewModel.state.phoneNumber
                    val textStyle = MaterialTheme.typography.labelMedium.copy(color = Color.Black)
                    // Each edit is sent as SetPhoneNumber and the field shows whatever number
                    // comes back in state, so the view model decides what text is kept. onDone
                    // repeats the button's action, dropping focus and sending ValidateLogin, but
                    // unlike the button it is not gated by correctNumber.
                    PhoneNumberField(
                        number = phoneNumber,
                        onNumber = {
                            viewModel.onIntent(AuthViewModel.PhoneNumberIntent.SetPhoneNumber(it))
                        },
                        onDone = {
                            focusManager.clearFocus()
                            viewModel.onIntent(AuthViewModel.PhoneNumberIntent.ValidateLogin)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        textStyle = textStyle,
                    )
                }
            }
            // Visible only while state.error is non-null; if localizedMessage yields null, the
            // generic login error string is shown instead.
            AnimatedVisibility(viewModel.state.error != null, modifier = Modifier.padding(top = 20.dp)) {
                Text(
                    text = viewModel.state.error?.localizedMessage() ?: stringResource(R.string.login_phone_error),
                    color = Color.Red,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    style = BeloType.appTypography.labelSmall,
                )
            }
        }

        // Filling the height left below the first column and arranging to the bottom pins the
        // confirm button to the lower edge of the screen.
        Column(
            modifier = Modifier
                .fillMaxHeight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val correctNumber = viewModel.state.correctNumber
            // The two branches set different slots: a disabled button only uses
            // disabledContainerColor, and an enabled one only uses containerColor, so each branch
            // colours the state the button is actually in.
            val colors = if (!correctNumber) {
                ButtonDefaults.buttonColors(disabledContainerColor = colorResource(id = R.color.purpleLight))
            } else {
                ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.purpleMain))
            }
            Button(
                onClick = {
                    focusManager.clearFocus()
                    viewModel.onIntent(AuthViewModel.PhoneNumberIntent.ValidateLogin)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, start = 15.dp, end = 15.dp, bottom = 10.dp)
                    .height(55.dp),
                enabled = correctNumber,
                shape = RoundedCornerShape(15.dp),
                colors = colors
            ) {
                // While progress is true the label fades into a spinner inside the same button,
                // keeping its size and position.
                Crossfade(targetState = viewModel.state.progress) {
                    if (it) {
                        CircularProgressIndicator()
                    } else {
                        Text(text = stringResource(R.string.login_previous_number), style = BeloType.appTypography.labelMedium)
                    }
                }
            }
        }
    }
}

/**
 * Preview only: the anonymous subclass supplies a fixed state, and the navigation callbacks do
 * nothing.
 */
@Preview
@Composable
private fun Preview_Screen() {
    LoginPhoneNumberScreen(
        viewModel = object : AbstractAuthViewModel(
            AuthViewModel.PhoneNumberState(
                phoneNumber = "700123456"
            )
        ) {},
        toCountryPicker = {},
        toVerificationCode = {},
    )
}

/**
 * The positive button has an empty listener. Tapping it simply closes the dialog. Returns the
 * shown dialog, so the caller can dismiss it when the screen goes.
 */
fun showServiceDismiss(context: Context) =
    MaterialAlertDialogBuilder(context)
        .setTitle(R.string.termination_of_service_dialog_title)
        .setMessage(R.string.termination_of_service_dialog_message)
        .setPositiveButton(R.string.feedback_understand_button) { _, _ -> }.show()
