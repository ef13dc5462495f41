/*
 * Click handler that calls the optional menu callback, or nothing when null.
 */
package cz.syrelio.beam.order.ui.components

internal class MenuClickAction(private val onMenu: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onMenu?.invoke()
    }
}
