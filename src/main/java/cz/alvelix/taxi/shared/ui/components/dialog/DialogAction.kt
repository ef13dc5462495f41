package cz.alvelix.taxi.shared.ui.components.dialog

import androidx.compose.ui.text.AnnotatedString

/**
 * Only this module reads the fields; enabled and dismissOnClick default to true.
 */
data class DialogAction(
    internal val text: AnnotatedString,
    internal val enabled: Boolean = true,
    internal val dismissOnClick: Boolean = true,
    internal val onClick: () -> Unit
)
