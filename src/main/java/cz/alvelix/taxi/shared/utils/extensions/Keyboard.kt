/*
 * Hides the soft keyboard for a fragment or activity; a fragment with no activity does nothing.
 */
package cz.alvelix.taxi.shared.utils.extensions

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Fragment.hideKeyboard() {
    activity?.hideKeyboard()
}

fun Activity.hideKeyboard() {
    // With no focused view there is no window token to pass, so the call is skipped.
    if (this.currentFocus != null) {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(this.currentFocus?.windowToken, 0)
    }
}
