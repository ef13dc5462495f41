package cz.alvelix.taxi.shared.ui.components.cards

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.ui.style.BeloColors
import cz.alvelix.taxi.shared.ui.style.radiusLarge
import cz.alvelix.taxi.shared.ui.style.spaceMedium
import cz.alvelix.taxi.shared.ui.style.spaceXSmall

private val SheetShape = RoundedCornerShape(topStart = radiusLarge, topEnd = radiusLarge)

/**
 * Fixed sheet at the bottom of the screen, full width with rounded top corners. The content is
 * padded and kept above the navigation bar.
 */
@Composable
fun BeloBottomSheet(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = SheetShape,
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = 8.dp,
    ) {
        Column(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(spaceMedium),
            content = content,
        )
    }
}

/**
 * [BeloBottomSheet] with a one-line strip above it (e.g. the applied promo code), drawn on a grey
 * band behind the sheet's top.
 */
@Composable
fun BeloBottomSheetExtended(
    leadingContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = SheetShape,
        color = BeloColors.grayLightLight,
        shadowElevation = 8.dp,
    ) {
        Column {
            Box(modifier = Modifier.padding(vertical = spaceXSmall)) {
                leadingContent()
            }
            BeloBottomSheet {
                content()
            }
        }
    }
}
