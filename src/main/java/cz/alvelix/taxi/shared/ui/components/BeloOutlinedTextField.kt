/*
 * Wraps Material 3's OutlinedTextField and passes every parameter through unchanged, adding only a
 * shape and some colours. The field keeps no text of its own, so a caller that ignores
 * onValueChange shows a field whose text does not change as the user types.
 */
package cz.alvelix.taxi.shared.ui.components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import cz.alvelix.taxi.shared.ui.style.BeloColors

/**
 * Material 3 outlined text field in the Belo shape and colours. The caller owns the text: it
 * changes only when [onValueChange] feeds the new value back as [value].
 */
@Composable
fun BeloOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
) {
    // The shape comes from the theme's medium shapes. Only the unfocused border, leading icon and
    // trailing icon colours are replaced. The focused, error and disabled colours keep
    // OutlinedTextFieldDefaults.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        label = label,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        isError = isError,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        shape = MaterialTheme.shapes.medium,
        colors = OutlinedTextFieldDefaults.colors(
            unfocusedBorderColor = BeloColors.decorationGray,
            unfocusedLeadingIconColor = BeloColors.secondaryText,
            unfocusedTrailingIconColor = BeloColors.secondaryText,
        ),
    )
}
