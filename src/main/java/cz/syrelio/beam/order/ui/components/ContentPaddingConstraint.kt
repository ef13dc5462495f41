/*
 * Constraint block that offsets an element 16 dp from its parent's top and start edges.
 */
package cz.syrelio.beam.order.ui.components

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ContentPaddingConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, margin = 16.dp)
        scope.start.linkTo(scope.parent.start, margin = 16.dp)
    }
}
