/*
 * As a Function1 object, it gives one shared instance that can be passed wherever a ConstrainScope
 * block is expected.
 */
package cz.syrelio.beam.order.ui.components

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Top-end, 16dp inset, across from BackButtonConstraint.
 */
internal object EditButtonConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, margin = 16.dp)
        scope.end.linkTo(scope.parent.end, margin = 16.dp)
    }
}
