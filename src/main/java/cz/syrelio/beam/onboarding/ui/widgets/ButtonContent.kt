/*
 * Declares three alternatives, Text, Arrow and Checkmark, with no behaviour attached.
 */
package cz.syrelio.beam.onboarding.ui.widgets

enum class ButtonContent { Text, Arrow, Checkmark }
