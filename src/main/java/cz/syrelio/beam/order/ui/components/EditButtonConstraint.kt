package cz.syrelio.beam.order.ui.components

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Same top-end position as BackButtonConstraint; both buttons overlap if shown together.
 */
internal object EditButtonConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, margin = 16.dp)
        scope.end.linkTo(scope.parent.end, margin = 16.dp)
    }
}
