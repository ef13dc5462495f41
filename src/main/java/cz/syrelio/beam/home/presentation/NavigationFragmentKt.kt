/*
 * Shows a sign-out confirmation dialog in the given context; the positive button runs signOut,
 * while the negative button has no listener and only dismisses the dialog.
 */
@file:JvmName("NavigationFragmentKt")

package cz.syrelio.beam.home.presentation

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

fun showSignOutDialog(context: Context, signOut: () -> Unit) {
    MaterialAlertDialogBuilder(context)
        .setMessage(R.string.logout_popup_title)
        .setPositiveButton(R.string.logout_popup_logout) { _, _ -> signOut() }
        .setNegativeButton(R.string.logout_popup_cancel, null)
        .show()
}
