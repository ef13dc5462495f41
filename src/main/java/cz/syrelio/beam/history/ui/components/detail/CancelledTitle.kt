/*
 * Renders one line of resource text in a padded row, using the negative order colour from
 * resources and the shared medium title style.
 */
package cz.syrelio.beam.history.ui.components.detail

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.style.BeloType
import cz.syrelio.beam.history.R

/**
 * Title above the driver section of a ride that did not complete.
 */
@Composable
fun CancelledTitle() {
    // The 20dp start inset lines the title up with the other detail rows, which also start at
    // 20dp.
    Row(
        modifier = Modifier.padding(
            start = 20.dp,
            top = 5.dp,
            bottom = 5.dp
        )
    ) {
        // Because the text and colour come from resources, they follow the current locale and
        // resource configuration.
        Text(
            text = stringResource(R.string.system_ride_canceled_title),
            color = colorResource(R.color.orderColorNegative),
            style = BeloType.appTypography.titleMedium,
        )
    }
}
