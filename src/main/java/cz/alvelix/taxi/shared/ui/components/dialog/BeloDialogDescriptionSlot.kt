/*
 * Stores a description text and, when invoked in a composition, draws it with Description and the
 * caller's modifier.
 */
package cz.alvelix.taxi.shared.ui.components.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString

internal class BeloDialogDescriptionSlot(private val description: AnnotatedString) {

    @Composable
    operator fun invoke(modifier: Modifier) = Description(description, modifier)

}
