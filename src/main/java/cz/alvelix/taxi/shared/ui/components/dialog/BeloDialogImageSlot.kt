/*
 * Stores an Imaginable and, when invoked in a composition, draws it with ImageWithBackground,
 * leaving placement to the caller's modifier.
 */
package cz.alvelix.taxi.shared.ui.components.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cz.alvelix.taxi.shared.ui.components.Imaginable

internal class BeloDialogImageSlot(private val image: Imaginable) {

    @Composable
    operator fun invoke(modifier: Modifier) = ImageWithBackground(
        image = image,
        modifier = modifier
    )

}
