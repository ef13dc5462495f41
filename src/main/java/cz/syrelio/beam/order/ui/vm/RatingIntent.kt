/*
 * Intents for the rating screen: appearing, changing the stars or message text, and submitting for
 * an order id.
 */
package cz.syrelio.beam.order.ui.vm

import cz.alvelix.taxi.shared.base.vm.VmIntent

sealed interface RatingIntent : VmIntent {

    object Appeared : RatingIntent

    data class UpdateRating(val stars: Int) : RatingIntent

    data class UpdateMessage(val newText: String) : RatingIntent

    data class Submit(val orderId: String) : RatingIntent
}
