/*
 * Constraint block that pins an element to its parent's bottom edge, centred horizontally and
 * stretched to the parent's full width.
 */
package cz.syrelio.beam.order.ui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object BottomCenterConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            centerHorizontallyTo(parent)
            bottom.linkTo(parent.bottom)
            width = Dimension.matchParent
        }
    }
}
