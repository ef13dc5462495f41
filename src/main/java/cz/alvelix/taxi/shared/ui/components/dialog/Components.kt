/*
 * Builds the parts of a dialog: a header image over a gradient band, centred title and description
 * texts, and three button styles that run a DialogAction. All three buttons follow the same click
 * path. Each calls the action's onClick first, then calls onDismissRequest only when
 * dismissOnClick is set, so closing the dialog stays with the caller. The action's enabled flag
 * controls both clickability and the muted colours, and every button takes its minimum height and
 * font size from DialogConstants.
 */
package cz.alvelix.taxi.shared.ui.components.dialog

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.ui.components.Image
import cz.alvelix.taxi.shared.ui.components.Imaginable
import cz.alvelix.taxi.shared.ui.style.BeloColors

@Composable
internal fun ImageWithBackground(image: Imaginable, modifier: Modifier = Modifier) {
    ConstraintLayout(modifier = modifier) {
        // The guideline sits at 80% of the layout's height. For a 200dp-tall layout it lies at
        // 160dp, so the gradient band ends there and the image's lower part extends past the band.
        val guideline = createGuidelineFromTop(0.8f)
        val (gradient, icon) = createRefs()
        val gradientBrush = Brush.horizontalGradient(listOf(BeloColors.gradientsStart, BeloColors.gradientsEnd))

        // The Canvas keeps its fixed 128dp height. Because its top and bottom are both linked,
        // ConstraintLayout centres it between the parent top and the guideline rather than
        // stretching it.
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(128.dp)
                .constrainAs(gradient) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(guideline)
                },
        ) {
            // Called with only a brush, drawRect fills the whole canvas, so the gradient runs from
            // start colour to end colour across the full width.
            drawRect(gradientBrush)
        }
        Image(
            image = image,
            contentDescription = null,
            modifier = Modifier.constrainAs(icon) {
                start.linkTo(parent.start, margin = 16.dp)
                end.linkTo(parent.end, margin = 16.dp)
                top.linkTo(parent.top, margin = 16.dp)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
        )
    }
}

@Composable
internal fun Title(text: AnnotatedString, modifier: Modifier = Modifier) {
    // The text is centred so titles spanning several lines stay aligned under the centred header
    // image.
    Text(
        text = text,
        modifier = modifier,
        style = MaterialTheme.typography.titleLarge,
        textAlign = TextAlign.Center,
    )
}

@Composable
internal fun Description(text: AnnotatedString, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        style = MaterialTheme.typography.bodyMedium,
        textAlign = TextAlign.Center,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DialogFilledButton(action: DialogAction, onDismissRequest: () -> Unit, modifier: Modifier = Modifier) {
    val enabled = action.enabled
    // A disabled action swaps both the container and the content colour to the grey pair, so the
    // button reads as inactive and not just dimmed.
    val containerColor = if (enabled) MaterialTheme.colorScheme.primary else BeloColors.decorationGrayLight
    val contentColor = if (enabled) MaterialTheme.colorScheme.onPrimary else BeloColors.decorationGrayDark
    // A Surface with onClick ignores clicks while enabled is false, so a disabled action neither
    // runs nor dismisses the dialog.
    Surface(
        onClick = {
            action.onClick()
            // The dialog is closed only for actions that ask for it
            if (action.dismissOnClick) {
                onDismissRequest()
            }
        },
        modifier = modifier,
        enabled = enabled,
        shape = CircleShape,
        color = containerColor,
        contentColor = contentColor,
        shadowElevation = dimensionResource(R.dimen.elevation_button),
    ) {
        // This sets labelLarge as the default for anything inside the row. The Text below still
        // gives its own copy with a larger size and bold weight, which takes precedence.
        ProvideTextStyle(MaterialTheme.typography.labelLarge) {
            // Arrangement spacing only acts between children. With the single Text, only the
            // horizontal centring takes effect.
            Row(
                modifier = Modifier.defaultMinSize(minHeight = DialogConstants.buttonMinHeight),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = action.text,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelLarge
                        .copy(
                            fontSize = DialogConstants.textSize,
                            fontWeight = FontWeight.Bold,
                        ),
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DialogTextButton(action: DialogAction, onDismissRequest: () -> Unit, modifier: Modifier = Modifier) {
    val enabled = action.enabled
    // No colours are passed here, so the Surface uses its default container colour. Only the label
    // colour tracks enabled: primary when enabled, inversePrimary when disabled.
    Surface(
        onClick = {
            action.onClick()
            if (action.dismissOnClick) {
                onDismissRequest()
            }
        },
        modifier = modifier,
        enabled = enabled,
        shape = CircleShape,
    ) {
        Box(
            modifier = Modifier.defaultMinSize(minHeight = DialogConstants.buttonMinHeight),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = action.text,
                color = if (enabled) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.inversePrimary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge
                    .copy(
                        fontSize = DialogConstants.textSize,
                    ),
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DialogPlainTextButton(action: DialogAction, onDismissRequest: () -> Unit, modifier: Modifier = Modifier) {
    val enabled = action.enabled
    // The label otherwise matches DialogTextButton but uses body typography. When enabled it
    // inherits LocalContentColor from this Surface, and when disabled it falls back to the
    // secondary text colour.
    Surface(
        onClick = {
            action.onClick()
            if (action.dismissOnClick) {
                onDismissRequest()
            }
        },
        modifier = modifier,
        enabled = enabled,
        shape = CircleShape,
    ) {
        Box(
            modifier = Modifier.defaultMinSize(minHeight = DialogConstants.buttonMinHeight),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = action.text,
                color = if (enabled) LocalContentColor.current else BeloColors.secondaryText,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
                    .copy(
                        fontSize = DialogConstants.textSize,
                    ),
            )
        }
    }
}
