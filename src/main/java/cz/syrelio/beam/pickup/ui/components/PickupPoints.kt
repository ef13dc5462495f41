/*
 * Renders an editable list of ride waypoints, with each row's marker on one side and its content
 * on the other, arranged by WaypointsLayout. The first row is the start and is marked with a dot;
 * each later row gets a circled letter from LetterBox. Each row holds a text field with a
 * placeholder. Later rows also get an add or remove button, depending on how many items there are.
 * The caller owns the list: every edit, focus change and add or remove request goes back through a
 * callback with the row index, and the UI changes only when the caller passes in new items.
 */
package cz.syrelio.beam.pickup.ui.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.components.SeparatingHorizontalLine
import cz.alvelix.taxi.shared.ui.components.layout.WaypointsLayout
import cz.alvelix.taxi.shared.ui.style.BeloColors
import cz.syrelio.beam.pickup.R
import cz.syrelio.beam.pickup.domain.model.WaypointName
import cz.syrelio.beam.shared.Constants

@Composable
internal fun PickupPoints(
    items: List<WaypointName>,
    onValueChanged: (index: Int, value: String) -> Unit,
    onAddRequest: (index: Int) -> Unit,
    onRemoveRequest: (index: Int) -> Unit,
    onItemFocussed: (index: Int, focussed: Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once outside the builder lambdas, so the start dot and the add and remove icons all use
    // the theme's primary colour.
    val tintColor = MaterialTheme.colorScheme.primary
    WaypointsLayout(
        items = items,
        labelBuilder = { index, _ ->
            if (index == 0) {
                // Sized like a LetterBox, so the start dot lines up in the same column as the
                // letters below it.
                Box(
                    modifier = Modifier.size(Constants.UI.letterBoxSize),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.route_dot),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = tintColor,
                    )
                }
            } else {
                // Shifted by one so that lettering begins after the start row: index 1 shows A,
                // and index 3 shows C.
                LetterBox(index = index - 1)
            }
        },
        contentBuilder = { index, item ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Separators go only between rows, never above the first.
                if (index != 0) {
                    SeparatingHorizontalLine()
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1 gives the text area all the width left after the button or spacer.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The Box stacks its children, and the text field is drawn after the
                        // placeholder, so the hint sits under an empty field. isBlank also counts
                        // whitespace-only text as empty, so the hint still shows then.
                        if (item.text.isBlank()) {
                            val placeholderTextId = if (index == 0)
                                R.string.search_ride_start_placeholder
                            else
                                R.string.search_ride_destination_placeholder
                            Text(
                                text = stringResource(placeholderTextId),
                                color = BeloColors.secondaryText,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                        // The field shows item.text and only reports new text by index, so typing
                        // appears only after the caller updates items.
                        BasicTextField(
                            value = item.text,
                            onValueChange = { onValueChanged(index, it) },
                            modifier = Modifier
                                .onFocusEvent { onItemFocussed(index, it.hasFocus) }
                                .fillMaxWidth(),
                            textStyle = MaterialTheme.typography.bodyMedium
                        )
                    }
                    if (index != 0) {
                        // With exactly two items, the only destination can add a waypoint. With
                        // three or more, every non-start row can be removed. The start row never
                        // gets either button, so these buttons alone cannot shrink the list below
                        // two.
                        if (items.size == 2) {
                            // A new waypoint is inserted right after this one
                            IconButton(onClick = { onAddRequest(index + 1) }) {
                                Icon(
                                    Icons.Default.AddCircle,
                                    contentDescription = stringResource(R.string.search_ride_destination_add_content_description),
                                    tint = tintColor
                                )
                            }
                        } else if (items.size >= 3) {
                            // Asks to remove this row's own index; the caller decides whether and
                            // how to remove it.
                            IconButton(onClick = { onRemoveRequest(index) }) {
                                Icon(
                                    Icons.Default.Cancel,
                                    contentDescription = stringResource(R.string.search_ride_destination_remove_content_description),
                                    tint = tintColor
                                )
                            }
                        }
                    } else {
                        // The start row has no button, so this 48dp spacer sets the row's height
                        // in its place.
                        Spacer(Modifier.height(48.dp))
                    }
                }
            }
        },
        modifier = modifier.animateContentSize(),
    )
}

/**
 * Draws a single letter inside a 1dp circular border, sized to match the start dot's box.
 */
@Composable
private fun LetterBox(index: Int, modifier: Modifier = Modifier) {
    // The border and letter use the surrounding content colour rather than the primary tint that
    // the dot and buttons use.
    val contentColor = LocalContentColor.current
    Box(
        modifier = modifier
            .size(Constants.UI.letterBoxSize)
            .padding(start = 1.dp)
            .border(1.dp, contentColor, CircleShape),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = ('A'.code + index).toChar().toString(),
            modifier = Modifier.align(Alignment.Center),
            color = contentColor,
            fontSize = Constants.UI.letterTextSize,
            fontWeight = FontWeight.Bold
        )
    }
}
