/*
 * Builds a driver summary row: an avatar with a rating badge overlaid at its bottom, followed by
 * title columns; a null driver leaves only the avatar, given a null photo URL.
 */
package cz.syrelio.beam.order.ui.components.driversearch

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.components.UserIcon
import cz.dorrevio.taxi.core.driver.domain.model.Driver

@Composable
internal fun DriverViewComposable1Content(
    driver: Driver?,
) {
    // Animates the size change when the driver turns from null to non-null and the badge and
    // titles appear.
    Row(
        modifier = Modifier.animateContentSize(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // The 12 dp bottom padding keeps the avatar clear of the rating drawn at the box's
            // bottom.
            UserIcon(
                driver?.photoUrl,
                Modifier
                    .padding(bottom = 12.dp)
                    .align(Alignment.Center)
            )

            driver?.let {
                Rating(
                    it,
                    Modifier.align(Alignment.BottomCenter)
                )
            }
        }

        driver?.let { TitleColumns(it) }
    }
}
