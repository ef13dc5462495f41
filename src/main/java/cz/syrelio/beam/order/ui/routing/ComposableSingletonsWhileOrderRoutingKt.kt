/*
 * Keeps a single composable lambda for a TapTutorialStep receiver that renders
 * FeedbackTapTutorialContent and nothing else, without parameters.
 */
package cz.syrelio.beam.order.ui.routing

import androidx.compose.runtime.Composable
import cz.alvelix.taxi.shared.ui.components.tapTutorial.TapTutorialStep
import cz.syrelio.beam.order.ui.components.FeedbackTapTutorialContent

object `ComposableSingletons$WhileOrderRoutingKt` {
    internal val lambda_1: @Composable TapTutorialStep.() -> Unit = {
        FeedbackTapTutorialContent()
    }
}
