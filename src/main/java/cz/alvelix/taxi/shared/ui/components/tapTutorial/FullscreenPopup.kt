package cz.alvelix.taxi.shared.ui.components.tapTutorial

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalView
import java.util.UUID

/**
 * Shows [content] over the whole activity window, above everything else, while this is composed.
 * The content stays part of the current composition, so it sees the same locals and state.
 */
@Composable
internal fun FullscreenPopup(
    content: @Composable () -> Unit,
) {
    val view = LocalView.current
    val parentComposition = rememberCompositionContext()
    val currentContent by rememberUpdatedState(content)
    val popupId = rememberSaveable { UUID.randomUUID() }
    val popupLayout = remember {
        PopupLayout(
            onDismiss = null,
            composeView = view,
            popupId = popupId,
        ).apply {
            setContent(parentComposition) {
                currentContent()
            }
        }
    }

    DisposableEffect(popupLayout) {
        popupLayout.show()
        onDispose {
            popupLayout.disposeComposition()
            popupLayout.dismiss()
        }
    }
}
