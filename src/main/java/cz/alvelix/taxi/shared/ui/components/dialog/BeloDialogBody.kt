/*
 * Bundles a dialog's image, texts, three actions and dismiss callback so they can be stored and
 * later drawn by calling the instance.
 */
package cz.alvelix.taxi.shared.ui.components.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import cz.alvelix.taxi.shared.ui.components.Imaginable

internal class BeloDialogBody(
    private val image: Imaginable,
    private val title: AnnotatedString,
    private val description: AnnotatedString,
    private val positive: DialogAction,
    private val negative: DialogAction,
    private val secondary: DialogAction,
    private val onDismissRequest: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        // Passes every field by name to BeloDialogContent, which does all of the drawing, so this
        // class adds no logic of its own.
        BeloDialogContent(
            image = image,
            title = title,
            description = description,
            positive = positive,
            negative = negative,
            secondary = secondary,
            onDismissRequest = onDismissRequest
        )
    }

}
