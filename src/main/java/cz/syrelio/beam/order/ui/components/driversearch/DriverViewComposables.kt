package cz.syrelio.beam.order.ui.components.driversearch

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import cz.dorrevio.taxi.core.driver.domain.model.Driver

/**
 * The lambda is created once in this object, so every caller shares the same instance.
 */
object `ComposableSingletons$DriverViewKt` {
    // Content of the AnimatedContent that switches between driver states
    internal val lambda_1: @Composable AnimatedVisibilityScope.(Driver?) -> Unit =
        { driver ->
            DriverViewComposable1(driver)
        }
}
