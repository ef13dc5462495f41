/*
 * Shows a non-cancelable error dialog with the sorry-cat image, an empty title, the error text and
 * a single OK button, from either a fragment or an activity. The ErrorResult overloads launch the
 * error report in the owner's lifecycleScope, so the report is cancelled if the owner is
 * destroyed. They then turn the error into text using the owner's context. The activity variant
 * passes that text on to the String overload.
 */
package cz.alvelix.taxi.shared.ui.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.base.error.getMessageText
import cz.alvelix.taxi.shared.base.error.reportIfUnknown
import cz.alvelix.taxi.shared.ui.dialog.ActionDialog.BackPressStrategy
import cz.alvelix.taxi.shared.ui.dialog.ActionDialog.Companion.ActionDialog
import cz.alvelix.taxi.shared.ui.dialog.ActionDialog.Content
import cz.dorrevio.taxi.core.base.Crashlytics
import cz.dorrevio.taxi.core.base.ErrorResult
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

fun Fragment.showErrorDialog(error: ErrorResult) {
    lifecycleScope.launch {
        // report unknown errors to Crashlytics
        error.reportIfUnknown(get<Crashlytics>())
    }

    ActionDialog(
        content = Content(
            R.drawable.ic_sorry_cat,
            title = "",
            description = error.getMessageText(requireContext()),
        ),
    ) {
        setCancelable(false)
        // Together with setCancelable(false), this stops taps outside the dialog and the back key
        // from closing it.
        backPressStrategy = BackPressStrategy.IGNORE
        positiveAction(R.string.ok)
    }
}

fun AppCompatActivity.showErrorDialog(error: ErrorResult) {
    lifecycleScope.launch {
        // report unknown errors to Crashlytics
        error.reportIfUnknown(get<Crashlytics>())
    }
    showErrorDialog(message = error.getMessageText(this))
}

fun AppCompatActivity.showErrorDialog(message: String) {
    ActionDialog(
        content = Content(
            R.drawable.ic_sorry_cat,
            title = "",
            description = message
        ),
    ) {
        setCancelable(false)
        backPressStrategy = BackPressStrategy.IGNORE
        positiveAction(R.string.ok)
    }
}
