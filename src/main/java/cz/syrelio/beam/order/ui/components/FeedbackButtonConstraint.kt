/*
 * Keeps a composable 16dp in from the parent's end and 16dp above the element that contentRef
 * points to, which is fixed for each instance.
 */
package cz.syrelio.beam.order.ui.components

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class FeedbackButtonConstraint(
    private val contentRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(contentRef.top, margin = 16.dp)
        scope.end.linkTo(scope.parent.end, margin = 16.dp)
    }
}
