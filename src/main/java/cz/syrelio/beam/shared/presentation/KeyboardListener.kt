/*
 * BaseFragment calls this only when keyboard visibility actually changes.
 */
package cz.syrelio.beam.shared.presentation

interface KeyboardListener {

    fun onKeyboardVisibilityChanged(opened: Boolean)
}
