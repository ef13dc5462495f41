/*
 * Lays out a tutorial card: a title area, a body and an optional action button. The string
 * overload turns plain texts into composable slots and passes them to the slot overload. The slot
 * overload arranges them in a padded column and sets the text styles.
 */
package cz.alvelix.taxi.shared.ui.components.tapTutorial

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.ui.components.VerticalSpacer
import cz.alvelix.taxi.shared.ui.style.spaceMedium
import cz.alvelix.taxi.shared.ui.style.spaceMediumLarge

/**
 * The card takes 70% of the available width. A null caption, title or action is left out, but its
 * slot is still passed on.
 */
@Composable
fun TapTutorialContent(
    content: String,
    modifier: Modifier = Modifier,
    title: String? = null,
    topCaption: String? = null,
    action: String? = null,
    onActionClick: () -> Unit = {},
) = TapTutorialContent(
    modifier = modifier.fillMaxWidth(0.7f),
    title = {
        if (topCaption != null) {
            // The caption sits above the title. When both are null, the title slot draws nothing,
            // yet the spacer after it remains.
            Text(
                text = topCaption,
                modifier = Modifier
                    .padding(horizontal = TextButtonHorizontalPadding),
                color = MaterialTheme.colors.secondary,
                style = MaterialTheme.typography.caption,
            )
        }
        if (title != null) Text(
            text = title,
            modifier = Modifier.padding(horizontal = TextButtonHorizontalPadding),
        )
    },
    action = {
        if (action != null) {
            // The button appears only when an action label is given.
            TextButton(
                onClick = onActionClick,
                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colors.onPrimary),
            ) {
                // TextButton applies its own button text style, so subtitle1 is provided again
                // here.
                ProvideTextStyle(MaterialTheme.typography.subtitle1) {
                    Text(action)
                }
            }
        }
    },
) {
    Text(
        text = content,
        modifier = Modifier
            .padding(horizontal = TextButtonHorizontalPadding),
    )
}

@Composable
fun TapTutorialContent(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit = {},
    action: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) = Column(
    modifier = modifier
        .padding(spaceMedium),
) {

    // The title uses h4. The content and action share subtitle1, so the body text and the action
    // label match.
    ProvideTextStyle(MaterialTheme.typography.h4) {
        title()
    }

    VerticalSpacer(spaceMediumLarge)

    ProvideTextStyle(MaterialTheme.typography.subtitle1) {
        content()

        VerticalSpacer(spaceMediumLarge)

        action()
    }
}

/**
 * A shared horizontal inset for the caption, title and content, so their text starts at the same
 * x.
 */
private val TextButtonHorizontalPadding = 8.dp
