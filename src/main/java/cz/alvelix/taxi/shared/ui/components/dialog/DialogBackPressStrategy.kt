/*
 * Enumerates four ways a dialog may handle back press: ignore it, or run one of three actions.
 */
package cz.alvelix.taxi.shared.ui.components.dialog

enum class DialogBackPressStrategy {
    IGNORE,
    POSITIVE_ACTION,
    SECONDARY_ACTION,
    NEGATIVE_ACTION
}
