/*
 * Wraps a Material outlined text field that always fills the available width. It has a rounded
 * shape and a label read from a string resource. The value, the change callback, the error flag
 * and the keyboard settings pass straight through. The field is controlled: it shows only the
 * value the caller supplies, so onValueChange must store the new value and pass it back, or typing
 * has no visible effect.
 */
package cz.syrelio.beam.onboarding.ui.widgets

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import cz.syrelio.beam.onboarding.R

@Composable
fun OnboardingTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    @StringRes labelResourceId: Int,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions()
) {
    // The corner radius comes from a dimension resource, so it can differ between resource
    // configurations.
    val shape = RoundedCornerShape(dimensionResource(R.dimen.radius_secondary))
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        label = { Text(text = stringResource(labelResourceId)) },
        isError = isError,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        shape = shape
    )
}
