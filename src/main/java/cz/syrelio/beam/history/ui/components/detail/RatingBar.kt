/*
 * Draws a row of five star icons that shows an integer rating by colour alone, with no content
 * description on any star. A star is tinted purple when its position is within the rating and
 * light gray otherwise.
 */
package cz.syrelio.beam.history.ui.components.detail

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cz.syrelio.beam.history.R

@Composable
fun RatingBar(modifier: Modifier = Modifier, rating: Int) {

    // Star size comes from a spring-based Dp state whose target stays at 18.dp; the later 5.dp end
    // padding falls inside that size.
    val size by animateDpAsState(
        targetValue = 18.dp,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy
        )
    )

    // The row fills the available space and starts at the left; the caller's modifier goes on each
    // star, not on the row.
    Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        (1..5).forEach { index ->
            Icon(painter = painterResource(R.drawable.ic_star_filled), contentDescription = null, modifier = modifier
                .width(width = size)
                .height(height = size)
                .padding(end = 5.dp),
                tint = if (index <= rating) colorResource(R.color.purpleMain) else Color.LightGray)
        }
    }
}
