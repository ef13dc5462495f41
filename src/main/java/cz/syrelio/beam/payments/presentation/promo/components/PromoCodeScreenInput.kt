/*
 * Renders a promo code entry screen in Compose, with a top bar and back arrow, a centred
 * single-line field, an error line, a claim button and a success dialog. The typed code lives only
 * in local saveable state until the button sends it to PromoCodeViewModel as a ClaimPromo intent.
 * After that the screen reads the view model's state on each recomposition: isValid, errorMessage,
 * isInProgress and promoCode decide what is shown. Leaving before a successful claim goes through
 * onClickBack, and leaving after one goes through onClickFromPromo.
 */
package cz.syrelio.beam.payments.presentation.promo.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.ui.components.BeloBackArrow
import cz.alvelix.taxi.shared.ui.components.BeloTopBar
import cz.alvelix.taxi.shared.ui.components.dialog.types.PromoCodeDialog
import cz.alvelix.taxi.shared.ui.style.BeloTheme
import cz.alvelix.taxi.shared.ui.style.BeloType.appTypography
import cz.alvelix.taxi.shared.ui.style.spaceSmall
import cz.syrelio.beam.payments.R
import cz.syrelio.beam.payments.presentation.promo.vm.PromoCodeViewModel
import cz.syrelio.beam.payments.presentation.promo.vm.PromoCodeViewModel.PromoCodeIntent

import org.koin.androidx.compose.koinViewModel

/**
 * viewModel defaults to the instance resolved by Koin's koinViewModel, so a caller can pass its
 * own instead.
 */
@Composable
fun PromoCodeInputScreen(
    modifier: Modifier = Modifier,
    onClickBack: () -> Unit,
    onClickFromPromo: () -> Unit,
    viewModel: PromoCodeViewModel = koinViewModel()
) {
    // rememberSaveable keeps the typed code across recomposition and configuration changes such as
    // rotation. It starts empty, which keeps the claim button disabled until something is typed.
    var text by rememberSaveable {
        mutableStateOf("")
    }

    // The one focus manager is shared by every focus step here: moving focus when the screen
    // appears, and clearing it on Done, on claim and when the dialog is shown.
    val localFocusManager = LocalFocusManager.current

    // Keyed on viewModel, this runs when the screen enters composition and again only if a
    // different view model instance is passed in.
    LaunchedEffect(viewModel) {
        localFocusManager.moveFocus(FocusDirection.Up)
    }

    BeloTheme {
        // navigationBarsPadding keeps the bottom button above the system navigation bar.
        Column(
            modifier = modifier.navigationBarsPadding()
        ) {
            BeloTopBar(
                title = stringResource(R.string.promo_code_title),
                navigationIcon = {
                    BeloBackArrow(onClick = onClickBack)
                }
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = spaceSmall),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = stringResource(R.string.promo_code_description),
                        style = appTypography.titleSmall,
                    )
                }
                // SpaceBetween together with fillMaxHeight puts the input block at the top and the
                // button row at the bottom of the remaining height, 20 dp above the bottom edge.
                Column(
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = CenterHorizontally,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 20.dp)
                        .fillMaxHeight()
                ) {
                    Column(
                        horizontalAlignment = CenterHorizontally,
                    ) {
                        // Takes only the size and weight of displaySmall, then centres the text in
                        // black so the entered code reads as a large headline.
                        val promoTextStyle: TextStyle =
                            TextStyle(
                                fontSize = appTypography.displaySmall.fontSize,
                                fontWeight = appTypography.displaySmall.fontWeight,
                                textAlign = TextAlign.Center,
                                color = Color.Black,
                                textDecoration = TextDecoration.None
                            )
                        if (text.isEmpty()) {
                        }
                        // The field is 70% of the column width. KeyboardType.Password asks for a
                        // password-style keyboard. The Done action only clears focus and does not
                        // claim the code, so the button is the only path that sends ClaimPromo.
                        TextField(
                            modifier = Modifier.fillMaxWidth(0.7f),
                            value = text,
                            onValueChange = { text = it },
                            textStyle = promoTextStyle,
                            placeholder = {
                                Text(text = "")
                            },
                            keyboardOptions = KeyboardOptions.Default
                                .copy(
                                    keyboardType = KeyboardType.Password,
                                    imeAction = ImeAction.Done
                                ),
                            singleLine = true,
                            colors = TextFieldDefaults.textFieldColors(
                                backgroundColor = Color.White,
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    localFocusManager.clearFocus()
                                }
                            )
                        )
                        // The error line fades in whenever viewModel.state.isValid is false and
                        // fades out when it becomes true.
                        Crossfade(targetState = !viewModel.state.isValid) {
                            if (it) {
                                // The message is matched as an exact string: "promo-expired" and
                                // "promo-claimed" each get their own text. Any other message,
                                // including a null errorMessage, falls back to promo_code_error.
                                val errorMessage = stringResource(
                                    when (viewModel.state.errorMessage?.message) {
                                        "promo-expired" -> R.string.promo_code_expired
                                        "promo-claimed" -> R.string.promo_code_claimed
                                        else -> R.string.promo_code_error
                                    }
                                )
                                Text(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 10.dp),
                                    text = errorMessage,
                                    color = Color.Red,
                                    textAlign = TextAlign.Center,
                                    style = appTypography.labelMedium
                                )
                            }
                        }
                    }
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The button is enabled whenever text is non-empty. A click sends the
                        // current text as it stands, with no trimming, and then clears focus from
                        // the field.
                        Button(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp)
                                .height(70.dp),
                            enabled = text.isNotEmpty(),
                            onClick = {
                                viewModel.onIntent(PromoCodeIntent.ClaimPromo(text))
                                localFocusManager.clearFocus()
                            },
                            shape = RoundedCornerShape(20.dp),
                            colors = if (text.isEmpty()) {
                                // Empty text means the button is disabled, so only the disabled
                                // background (purpleLight) needs setting on this branch.
                                ButtonDefaults.buttonColors(
                                    disabledBackgroundColor = colorResource(id = R.color.purpleLight),
                                )
                            } else {
                                // Non-empty text means the button is enabled, so only the enabled
                                // background (purpleMain) is set.
                                ButtonDefaults.buttonColors(
                                    backgroundColor = colorResource(id = R.color.purpleMain),
                                )
                            }
                        ) {
                            // While the claim is in progress, the label is replaced by a 30 dp
                            // spinner. The button keeps its fixed 70 dp height, so the layout does
                            // not jump.
                            if (viewModel.state.isInProgress) {
                                CircularProgressIndicator(
                                    color = colorResource(id = R.color.grey_light),
                                    modifier = Modifier.size(30.dp)
                                )
                            } else {
                                Text(
                                    text = stringResource(R.string.promo_code_button_title),
                                    color = Color.White,
                                    style = appTypography.titleLarge
                                )
                            }
                        }
                        // The dialog needs both a valid state and a non-null promo code. Both
                        // dialog actions call the same onClickFromPromo callback, so dismissing it
                        // and using the code leave the screen the same way.
                        Crossfade(targetState = viewModel.state.isValid) { valid ->
                            if (valid) {
                                // If the state is valid but promoCode is null, this branch
                                // composes nothing, and no dialog appears.
                                viewModel.state.promoCode?.let {
                                    // This call runs during composition, each time this branch
                                    // recomposes while the dialog is up. It keeps the text field
                                    // unfocused behind the dialog.
                                    localFocusManager.clearFocus()
                                    // The claimed code from the view model state is what gets
                                    // passed in, not the local text.
                                    PromoCodeDialog(
                                        promoCode = it,
                                        onDismissRequest = {
                                            onClickFromPromo()
                                        },
                                        positive = {
                                            onClickFromPromo()
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
