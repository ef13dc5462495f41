/*
 * Wraps the Accompanist placeholder modifier with defaults from the current MaterialTheme and a
 * gray shimmer, so content that is loading can be masked with one call.
 */
package cz.alvelix.taxi.shared.system.extensions

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer

@Composable
fun Modifier.defaultPlaceholder(
    visible: Boolean,
    shape: Shape = MaterialTheme.shapes.medium,
    highlight: PlaceholderHighlight? = PlaceholderHighlight.shimmer(highlightColor = Color.Gray),
    color: Color = MaterialTheme.colors.surface
): Modifier = placeholder(
    visible = visible,
    color = color,
    shape = shape,
    highlight = highlight
)
