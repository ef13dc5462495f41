package cz.syrelio.beam.order.ui.components.driversearch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.components.UserIcon
import cz.dorrevio.taxi.core.driver.domain.model.Driver

/**
 * The driver's photo in the shared round user icon; the default picture stands in when there is
 * none.
 */
@Composable
internal fun Avatar(modifier: Modifier, driver: Driver, onClick: () -> Unit) {
    UserIcon(
        driver.photoUrl,
        modifier
            .clip(CircleShape)
            .clickable(onClick = onClick),
        size = 48.dp,
    )
}
