/*
 * Intents the starting screen can send; appearance is the only one.
 */
package cz.syrelio.beam.order.ui.vm

import cz.alvelix.taxi.shared.base.vm.VmIntent

sealed interface StartingIntent : VmIntent {

    object Appeared : StartingIntent
}
