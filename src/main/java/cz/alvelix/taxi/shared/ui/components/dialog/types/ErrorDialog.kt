package cz.alvelix.taxi.shared.ui.components.dialog.types

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString

import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.base.error.getMessageText
import cz.alvelix.taxi.shared.ui.components.Imaginable
import cz.alvelix.taxi.shared.ui.components.dialog.BeloDialog
import cz.alvelix.taxi.shared.ui.components.dialog.BeloDialogContent
import cz.dorrevio.taxi.core.base.ErrorResult

/**
 * Error dialog
 */
@Composable
fun ErrorDialog(error: ErrorResult, onDismissRequest: () -> Unit) =
    ErrorDialog(error.getMessageText(), onDismissRequest)

/**
 * Error dialog
 */
@Composable
fun ErrorDialog(message: String, onDismissRequest: () -> Unit) =
    BeloDialog(
        Imaginable.from(R.drawable.ic_sorry_cat),
        title = null,
        description = AnnotatedString(message),
        onDismissRequest = onDismissRequest
    )

/**
 * Error dialog
 */
@Composable
fun ErrorDialog(
    title: String,
    message: String,
    onDismissRequest: () -> Unit
) = BeloDialog(
    Imaginable.from(R.drawable.ic_sorry_cat),
    title = AnnotatedString(title),
    description = AnnotatedString(message),
    onDismissRequest = onDismissRequest
)

/**
 * Error dialog content
 */
@Composable
fun ErrorDialogContent(
    message: String,
    onDismissRequest: () -> Unit
) = BeloDialogContent(
    Imaginable.from(R.drawable.ic_sorry_cat),
    title = null,
    description = AnnotatedString(message),
    onDismissRequest = onDismissRequest
)

/**
 * Error dialog with string resource
 */
@Composable
fun ErrorDialog(@StringRes messageRes: Int, onDismissRequest: () -> Unit) =
    ErrorDialog(stringResource(messageRes), onDismissRequest)

/**
 * Error dialog with string resource
 */
@Composable
fun ErrorDialog(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    onDismissRequest: () -> Unit
) = ErrorDialog(stringResource(titleRes), stringResource(messageRes), onDismissRequest)
