/*
 * Declares a single back-press callback that returns a Boolean to its caller.
 */
package cz.syrelio.beam.shared.navigation

interface OnBackPressListener {
    fun onBackPressed(): Boolean
}
