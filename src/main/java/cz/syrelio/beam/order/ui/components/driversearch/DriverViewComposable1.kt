/*
 * Wraps the driver row in a Material 3 surface; as an AnimatedVisibilityScope extension, it can
 * only be called inside animated content.
 */
package cz.syrelio.beam.order.ui.components.driversearch

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import cz.dorrevio.taxi.core.driver.domain.model.Driver

@Composable
internal fun AnimatedVisibilityScope.DriverViewComposable1(
    driver: Driver?,
) {
    Surface {
        DriverViewComposable1Content(driver)
    }
}
