/*
 * The two states that keyboardAsState reports for the soft keyboard.
 */
package cz.alvelix.taxi.shared.ui.extensions

enum class KeyboardState {
    Opened, Closed
}
