package cz.alvelix.taxi.shared.ui.components.dialog

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString

import cz.alvelix.taxi.shared.R

/**
 * Convenient method to create [DialogAction] from resource.
 */
@SuppressLint("ComposableNaming")
@Composable
fun Action(
    @StringRes textRes: Int,
    enabled: Boolean = true,
    visible: Boolean = true,
    onClick: () -> Unit
) = Action(stringResource(textRes), enabled, visible, onClick)

/**
 * Convenient method to create [DialogAction].
 */
@SuppressLint("ComposableNaming")
@Composable
fun Action(
    text: String,
    enabled: Boolean = true,
    visible: Boolean = true,
    onClick: () -> Unit
) = Action(AnnotatedString(text), enabled, visible, onClick)

/**
 * Convenient method to create [DialogAction].
 */
@SuppressLint("ComposableNaming")
@Composable
fun Action(
    text: AnnotatedString,
    enabled: Boolean = true,
    visible: Boolean = true,
    onClick: () -> Unit
) = DialogAction(text, enabled, visible, onClick)

/**
 * Default Ok button for Dialog
 */
@Composable
fun OkAction() = Action(R.string.ok, visible = true, onClick = {})

/**
 * Default Cancel button for Dialog
 */
@Composable
fun CancelAction() = Action(R.string.cancel, visible = true, onClick = {})
