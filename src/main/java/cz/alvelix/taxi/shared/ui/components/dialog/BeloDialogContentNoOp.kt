/*
 * A single shared () -> Unit whose invoke does nothing.
 */
package cz.alvelix.taxi.shared.ui.components.dialog

internal object BeloDialogContentNoOp : () -> Unit {

    override fun invoke() {
        // do nothing
    }

}
