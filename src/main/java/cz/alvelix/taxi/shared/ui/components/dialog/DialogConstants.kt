/*
 * Holds shared dialog sizes: 16sp text and a 48dp minimum button height.
 */
package cz.alvelix.taxi.shared.ui.components.dialog

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object DialogConstants {
    val textSize = 16.sp
    val buttonMinHeight = 48.dp
}
