/*
 * Builds a modal dialog with an optional image, title, description and up to three action buttons.
 * BeloDialog wraps the platform Dialog and a UsableDialogLayout, sends back-press and outside-tap
 * dismissal through a back press strategy, and then delegates to BeloDialogContent.
 * BeloDialogContent checks the combination of actions and turns each non-null part into a slot
 * lambda that takes a Modifier. BeloDialogLayout stacks those slots and picks one of three button
 * arrangements based on which actions exist.
 */
package cz.alvelix.taxi.shared.ui.components.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cz.alvelix.taxi.shared.ui.components.Image
import cz.alvelix.taxi.shared.ui.components.Imaginable
import cz.alvelix.taxi.shared.ui.components.layout.UsableDialogLayout

/**
 * Callers supply the content and actions. Only the platform Dialog's dismissal goes through the
 * back press strategy; the inner layout and buttons get the plain onDismissRequest.
 */
@Composable
fun BeloDialog(
    image: Imaginable?,
    title: AnnotatedString?,
    description: AnnotatedString?,
    positive: DialogAction? = OkAction(),
    negative: DialogAction? = null,
    secondary: DialogAction? = null,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    backPressStrategy: DialogBackPressStrategy = DialogBackPressStrategy.IGNORE
) {
    // Runs the action chosen by the back press strategy before dismissing
    val strategyDismissRequest = remember(backPressStrategy, positive, negative, secondary, onDismissRequest) {
        {
            // Under the default IGNORE, dismissal only calls onDismissRequest. Under
            // POSITIVE_ACTION with the default OkAction, it first runs that action's onClick. If
            // the chosen action is null, the safe call skips it.
            when (backPressStrategy) {
                DialogBackPressStrategy.POSITIVE_ACTION -> positive?.onClick?.invoke()
                DialogBackPressStrategy.NEGATIVE_ACTION -> negative?.onClick?.invoke()
                DialogBackPressStrategy.SECONDARY_ACTION -> secondary?.onClick?.invoke()
                else -> Unit
            }

            // Dismissal always follows the action here, and the action's dismissOnClick flag is
            // not consulted.
            onDismissRequest()
        }
    }

    Dialog(
        onDismissRequest = strategyDismissRequest,
        properties = properties,
    ) {
        // This layout receives the unwrapped callback, so any dismissal it reports does not run a
        // strategy action.
        UsableDialogLayout(
            onDismissRequest = onDismissRequest,
            properties = properties,
        ) {
            // Buttons inside the content dismiss through the unwrapped callback, and only when
            // their action's dismissOnClick is true.
            BeloDialogContent(
                image = image,
                title = title,
                description = description,
                positive = positive,
                negative = negative,
                secondary = secondary,
                onDismissRequest = onDismissRequest,
            )
        }
    }
}

@Composable
fun BeloDialogContent(
    image: Imaginable? = null,
    title: AnnotatedString? = null,
    description: AnnotatedString? = null,
    positive: DialogAction? = OkAction(),
    negative: DialogAction? = null,
    secondary: DialogAction? = null,
    onDismissRequest: () -> Unit = {}
) {
    // Together with the next check, this allows only four combinations: no actions, positive
    // alone, positive with negative, or all three. Any other combination throws
    // IllegalStateException during composition.
    if (secondary != null) {
        check(negative != null) {
            "Negative action must be added before secondary action"
        }
    }

    if (negative != null) {
        check(positive != null) {
            "Positive action must be added before negative action"
        }
    }

    // The Surface gives the dialog its background and the theme's large shape.
    Surface(shape = MaterialTheme.shapes.large) {
        // Each part becomes a slot that takes the Modifier chosen by the layout, and a null part
        // stays null so the layout leaves it out.
        BeloDialogLayout(
            image = image?.let {
                { modifier ->
                    Image(image = it, contentDescription = null, modifier = modifier)
                }
            },
            title = title?.let {
                { modifier ->
                    Text(text = it, modifier = modifier, style = MaterialTheme.typography.headlineSmall)
                }
            },
            description = description?.let {
                { modifier ->
                    Text(text = it, modifier = modifier, style = MaterialTheme.typography.bodyMedium)
                }
            },
            positiveButton = positive?.let {
                { modifier ->
                    Button(
                        onClick = {
                            it.onClick()
                            if (it.dismissOnClick) {
                                // The action's onClick runs first. Dismissal follows only when
                                // dismissOnClick is set, so an action can keep the dialog open.
                                onDismissRequest()
                            }
                        },
                        modifier = modifier,
                        enabled = it.enabled,
                    ) {
                        // Positive is built both as a filled Button and as a TextButton. The
                        // layout uses the filled one next to other actions and the text one when
                        // it is alone.
                        Text(text = it.text)
                    }
                }
            },
            positiveTextButton = positive?.let {
                { modifier ->
                    TextButton(
                        onClick = {
                            it.onClick()
                            if (it.dismissOnClick) {
                                // The layout renders this borderless form only when neither a
                                // negative nor a secondary action is given.
                                onDismissRequest()
                            }
                        },
                        modifier = modifier,
                        enabled = it.enabled,
                    ) {
                        Text(text = it.text)
                    }
                }
            },
            negativeButton = negative?.let {
                { modifier ->
                    OutlinedButton(
                        onClick = {
                            it.onClick()
                            if (it.dismissOnClick) {
                                // The negative action uses an outlined style so it reads as weaker
                                // than the filled positive button.
                                onDismissRequest()
                            }
                        },
                        modifier = modifier,
                        enabled = it.enabled,
                    ) {
                        Text(text = it.text)
                    }
                }
            },
            secondaryButton = secondary?.let {
                { modifier ->
                    TextButton(
                        onClick = {
                            it.onClick()
                            if (it.dismissOnClick) {
                                // The secondary action is borderless and only ever appears beside
                                // the negative button.
                                onDismissRequest()
                            }
                        },
                        modifier = modifier,
                        enabled = it.enabled,
                    ) {
                        Text(text = it.text)
                    }
                }
            },
        )
    }
}

@Composable
private fun BeloDialogLayout(
    modifier: Modifier = Modifier,
    image: (@Composable (Modifier) -> Unit)? = null,
    title: (@Composable (Modifier) -> Unit)? = null,
    description: (@Composable (Modifier) -> Unit)? = null,
    positiveButton: (@Composable (Modifier) -> Unit)? = null,
    positiveTextButton: (@Composable (Modifier) -> Unit)? = null,
    negativeButton: (@Composable (Modifier) -> Unit)? = null,
    secondaryButton: (@Composable (Modifier) -> Unit)? = null,
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    // Image
    if (image != null) {
        // The image sits outside the padded column, so it spans the full dialog width.
        image(Modifier.fillMaxWidth())
    }

    // The 16dp padding surrounds the text and actions, and 16dp also separates the text block from
    // the button block.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Text
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Title and description are stacked with no gap between them.
            if (title != null) {
                title(Modifier.fillMaxWidth())
            }

            if (description != null) {
                description(Modifier.fillMaxWidth())
            }
        }

        // Actions
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With all three actions, the positive button fills the top row, then an 8dp spacer
            // follows, then negative and secondary share a row.
            if (secondaryButton != null) {
                positiveButton?.invoke(Modifier.fillMaxWidth())
                Spacer(Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Bottom,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Each button gets weight 1f, so each takes half the row width minus half of
                    // the 8dp gap.
                    negativeButton?.invoke(Modifier.weight(1f))
                    secondaryButton(Modifier.weight(1f))
                }
            } else if (negativeButton != null) {
                // With only positive and negative, they sit side by side in equal halves, with
                // negative on the left.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Bottom,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    negativeButton(Modifier.weight(1f))
                    positiveButton?.invoke(Modifier.weight(1f))
                }
            } else {
                // With only a positive action, it is rendered as a full-width text button. If
                // positive is also null, no action is drawn.
                positiveTextButton?.invoke(Modifier.fillMaxWidth())
            }
        }
    }
}
