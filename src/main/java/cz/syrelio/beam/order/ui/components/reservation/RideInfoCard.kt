package cz.syrelio.beam.order.ui.components.reservation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.dorrevio.taxi.core.order.domain.model.OrderRouteInfo
import cz.syrelio.beam.order.R
import cz.syrelio.beam.order.ui.components.CarImage
import cz.syrelio.beam.order.ui.components.RemainingTime

/**
 * The offered fare: the car, the fare's name with how soon the closest driver can arrive
 * (seconds), and the price. A null price or arrival leaves its part out.
 */
@Composable
internal fun RideInfoCard(
    price: OrderRouteInfo.Price?,
    closestDriverArrival: Long?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CarImage()
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            price?.let { Text(text = it.name, style = MaterialTheme.typography.titleMedium) }
            closestDriverArrival?.let { RemainingTime(it) }
        }
        price?.let {
            // Route prices come in haléře and are shown in whole crowns, as the penalty fee is.
            Text(
                text = stringResource(R.string.price_kc, (it.price / 100).toString()),
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}
