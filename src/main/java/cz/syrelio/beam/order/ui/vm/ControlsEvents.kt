/*
 * Declares the one-off event that asks the view to show the tutorial.
 */
package cz.syrelio.beam.order.ui.vm

sealed interface ControlsEvents {
    object ShowTutorial : ControlsEvents
}
