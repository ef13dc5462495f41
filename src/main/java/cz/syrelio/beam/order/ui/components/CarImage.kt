/*
 * Shows the standard car drawable as a decorative image, sized from the car width and height
 * dimension resources, with any caller modifiers applied outside that size.
 */
package cz.syrelio.beam.order.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import cz.syrelio.beam.order.R

@Composable
fun CarImage(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(id = R.drawable.car_standard),
        contentDescription = null,
        modifier = modifier.size(
            width = dimensionResource(id = R.dimen.car_width),
            height = dimensionResource(id = R.dimen.car_height),
        )
    )
}
