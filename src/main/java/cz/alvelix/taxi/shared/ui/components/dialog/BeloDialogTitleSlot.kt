/*
 * Stores a title text and, when invoked in a composition, draws it with Title and the caller's
 * modifier.
 */
package cz.alvelix.taxi.shared.ui.components.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString

internal class BeloDialogTitleSlot(private val title: AnnotatedString) {

    @Composable
    operator fun invoke(modifier: Modifier) = Title(title, modifier)

}
