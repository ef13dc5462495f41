package cz.syrelio.beam.order.ui.components

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Top-start, 16dp inset, across from EditButtonConstraint; the menu button, which takes this spot,
 * is never shown together with back.
 */
internal object BackButtonConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, margin = 16.dp)
        scope.start.linkTo(scope.parent.start, margin = 16.dp)
    }
}
