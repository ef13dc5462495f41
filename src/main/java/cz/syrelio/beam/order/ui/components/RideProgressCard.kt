/*
 * Lays out the driver card as an elevated card holding one padded row, with the photo icon on the
 * left and a text column on the right. The column always shows the driver's name. The car lines
 * come from driver.car, so the card's height depends on whether a car is present.
 */
package cz.syrelio.beam.order.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.components.UserIcon
import cz.alvelix.taxi.shared.ui.components.cards.BeloElevatedCard
import cz.alvelix.taxi.shared.ui.style.BeloColors
import cz.dorrevio.taxi.core.driver.domain.model.Driver

/**
 * The assigned driver and the car to look out for: photo and name, then make and model, then the
 * plate. Without a car only the driver is shown.
 */
@Composable
fun RideProgressCard(driver: Driver, modifier: Modifier = Modifier) {
    // fillMaxWidth is appended after the caller's modifier rather than replacing it.
    BeloElevatedCard(modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            UserIcon(driver.photoUrl, size = 48.dp)
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(text = driver.fullName, style = MaterialTheme.typography.titleMedium)
                // With car null, let skips both car lines. A driver with a car gives three lines
                // (name, make and model, plate); one without a car gives a single line.
                driver.car?.let { car ->
                    Text(
                        text = car.fullName,
                        style = MaterialTheme.typography.bodySmall,
                        color = BeloColors.secondaryText,
                    )
                    Text(text = car.plate, style = MaterialTheme.typography.titleSmall)
                }
            }
        }
    }
}
