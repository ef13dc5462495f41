/*
 * Renders a single-line phone input whose state is a bare digit string, shown in groups of three
 * by PhoneNumberTransformation. The caller owns the state: each edit goes through onValue, which
 * keeps only digits, caps them at maxDigits and reports the result through onNumber. The caller
 * then passes that result back as number. Any keyboard action calls onDone and then hides the soft
 * keyboard.
 */
package cz.syrelio.beam.auth.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import cz.alvelix.taxi.shared.ui.style.BeloColors
import cz.syrelio.beam.auth.ui.R

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PhoneNumberField(
    number: String,
    onNumber: (String) -> Unit,
    onDone: () -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle.Default,
    maxDigits: Int = 12,
) {
    // Keyed on number so the lambda compares against the current value; a stale capture would let
    // repeated or skipped callbacks through.
    val onValue = remember(number, maxDigits, onNumber) {
        { value: String ->
            // strip spaces and anything else that isn't a digit, and cap the length
            // — the mask adds the spaces back for display.
            val digits = value.filter { it in '0'..'9' }.take(maxDigits)
            // Edits that leave the digits unchanged do not call back. For example, typing "a"
            // after "123" filters back to "123", and a 13th digit is cut off when maxDigits is 12.
            if (digits != number) onNumber(digits)
        }
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    // Runs for any IME action, not only Done.
    val onKeyboardAction = remember<KeyboardActionScope.() -> Unit>(onDone, keyboardController) {
        {
            onDone()
            // The controller can be null, in which case only onDone runs.
            keyboardController?.hide()
        }
    }
    // onAny fires for every IME action, so the Done set below is not the only trigger.
    val keyboardActions = KeyboardActions(onAny = onKeyboardAction)

    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart,
    ) {
        // value holds no spaces. Spacing exists only in the visual transformation, so cursor
        // offsets pass through its mapping.
        TextField(
            value = number,
            onValueChange = onValue,
            textStyle = textStyle,
            placeholder = {
                Text(
                    text = stringResource(R.string.login_phone_placeholder),
                    color = BeloColors.secondaryText,
                    style = textStyle,
                )
            },
            visualTransformation = PhoneNumberTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = keyboardActions,
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                disabledTextColor = Color.Transparent,
                backgroundColor = Color.White,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
            ),
        )
    }
}
