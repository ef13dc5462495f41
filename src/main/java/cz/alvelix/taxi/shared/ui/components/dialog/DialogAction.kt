/*
 * Defines the data for a dialog button and composable builders that make it. The resource and
 * String overloads of Action each convert their text and pass it to the AnnotatedString overload,
 * which builds the DialogAction. The resource lookup uses stringResource, so these builders must
 * run inside a composition. OkAction and CancelAction read the ok and cancel string resources and
 * use an empty click handler.
 */
package cz.alvelix.taxi.shared.ui.components.dialog

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import cz.alvelix.taxi.shared.R

/**
 * enabled and dismissOnClick default to true. As a data class, two actions are equal only when all
 * four fields are equal, and that includes the onClick lambda.
 */
data class DialogAction(
    internal val text: AnnotatedString,
    internal val enabled: Boolean = true,
    internal val dismissOnClick: Boolean = true,
    internal val onClick: () -> Unit
)

/**
 * Convenient method to create [DialogAction] from resource.
 */
@SuppressLint("ComposableNaming")
@Composable
fun Action(
    @StringRes textRes: Int,
    enabled: Boolean = true,
    dismissOnClick: Boolean = true,
    onClick: () -> Unit
) = Action(stringResource(textRes), enabled, dismissOnClick, onClick)

/**
 * Convenient method to create [DialogAction].
 */
@SuppressLint("ComposableNaming")
@Composable
fun Action(
    text: String,
    enabled: Boolean = true,
    dismissOnClick: Boolean = true,
    onClick: () -> Unit
) = Action(AnnotatedString(text), enabled, dismissOnClick, onClick)

/**
 * Convenient method to create [DialogAction].
 */
@SuppressLint("ComposableNaming")
@Composable
fun Action(
    text: AnnotatedString,
    enabled: Boolean = true,
    dismissOnClick: Boolean = true,
    onClick: () -> Unit
) = DialogAction(text, enabled, dismissOnClick, onClick)

/**
 * Default Ok button for Dialog
 */
@Composable
fun OkAction() = Action(R.string.ok, dismissOnClick = true, onClick = {})

/**
 * Default Cancel button for Dialog
 */
@Composable
fun CancelAction() = Action(R.string.cancel, dismissOnClick = true, onClick = {})
