package cz.syrelio.beam.order.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.ui.style.BeloColors

/**
 * The button, the progress indicator and the spacer all use this height, so swapping one for
 * another keeps the surrounding layout from shifting.
 */
private val CancelSectionHeight = 48.dp

/**
 * Cancel ride action: a flat [TextButton] with bold text in the
 * secondary text color.
 */
@Composable
public fun CancelRideButton(
    text: String,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This is a minimum height, not a fixed one, so larger text can make the button taller than
    // the indicator and spacer.
    TextButton(
        onClick = onCancel,
        modifier = modifier.defaultMinSize(minHeight = CancelSectionHeight),
    ) {
        Text(
            text = text,
            color = BeloColors.secondaryText,
            fontWeight = FontWeight.Bold,
        )
    }
}

/** Centered progress indicator occupying the height of the cancel section. */
@Composable
public fun CancelingProgressIndicator(modifier: Modifier = Modifier) {
    // Fixed height with centered content matches the button's footprint.
    Box(
        modifier = modifier.height(CancelSectionHeight),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.error)
    }
}

/** Empty space of the same height as the cancel section. */
@Composable
public fun CancelingSpacer(modifier: Modifier = Modifier) {
    Spacer(modifier.height(CancelSectionHeight))
}
