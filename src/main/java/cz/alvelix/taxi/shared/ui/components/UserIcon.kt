package cz.alvelix.taxi.shared.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.shimmer

import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.system.extensions.defaultPlaceholder
import cz.alvelix.taxi.shared.ui.style.BeloColors

/**
 * User icon which is a [Surface] with the passed picture. Can accept various data sources for the
 * graphics.
 *
 * @param uri Data source
 * @param modifier Modifier
 * @param size Default size
 * @param color Background color
 * @param placeholderHighlight Placeholder highlight
 * @param placeholderColor Placeholder color
 * @param isLoading State of image loading
 */
@Composable
fun UserIcon(
    uri: Any?,
    modifier: Modifier = Modifier,
    size: Dp = 80.dp,
    color: Color = BeloColors.decorationGrayDark,
    placeholderHighlight: PlaceholderHighlight = PlaceholderHighlight.shimmer(
        highlightColor = Color.Gray
    ),
    placeholderColor: Color = MaterialTheme.colors.surface,
    isLoading: Boolean = false,
) {
    // The outer circle's color shows only as a 2dp ring, because the inner surface is inset by its
    // own padding. The caller's modifier sizes and positions this outer circle.
    Surface(
        modifier = modifier,
        shape = CircleShape,
        color = color
    ) {
        // The placeholder comes before the padding, so while loading it also covers the ring area.
        Surface(
            modifier = Modifier
                .defaultPlaceholder(
                    visible = isLoading,
                    highlight = placeholderHighlight,
                    color = placeholderColor
                )
                .padding(2.dp),
            shape = CircleShape
        ) {
            // The same painter serves as both the placeholder and the error image
            val painter = painterResource(
                id = R.drawable.ic_user
            )
            // Only the image gets the requested size, so the circle ends up 4dp wider: the default
            // 80dp gives 84dp.
            AsyncImage(
                model = uri,
                contentDescription = null,
                modifier = Modifier.size(size),
                placeholder = painter,
                error = painter
            )
        }
    }
}
