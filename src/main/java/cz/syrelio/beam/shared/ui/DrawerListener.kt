/*
 * Callbacks for drawer clicks and for enabling or disabling drawer swiping.
 */
package cz.syrelio.beam.shared.ui

interface DrawerListener {

    fun onDrawerClicked()

    fun setIsDrawerSwipeEnabled(isEnabled: Boolean)
}
