/*
 * Turns rating intents into state updates and, on submit, sends the current stars and message as a
 * passenger rating for the order, then reports it to analytics.
 */
package cz.syrelio.beam.order.ui.vm

import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import cz.dorrevio.taxi.core.order.domain.usecase.SetOrderRatingUseCase
import cz.syrelio.beam.order.analytics.MapAnalytics

class RatingViewModel(
    private val sendRating: SetOrderRatingUseCase,
    private val analytics: MapAnalytics,
) : BaseIntentViewModel<RatingState, RatingIntent>(RatingState()) {

    /**
     * Star updates go through RatingState, whose construction throws for any count outside 1 to 5,
     * so callers must keep stars in that range.
     */
    override suspend fun applyIntent(intent: RatingIntent) {
        when (intent) {

            RatingIntent.Appeared -> onAppeared()
            is RatingIntent.UpdateRating -> setState(
                state.copy(stars = intent.stars)
            )

            is RatingIntent.UpdateMessage -> setState(
                state.copy(message = intent.newText)
            )

            is RatingIntent.Submit -> submit(intent.orderId)
        }
    }

    private suspend fun onAppeared() {
    }

    private suspend fun submit(orderId: String) {
        val rating = SetOrderRatingUseCase.OrderRating(
            orderId = orderId,
            byDriver = false,
            rating = state.stars,
            message = state.message
        )
        // Analytics runs only after this call returns, so a failing send records no rating event.
        sendRating(rating)
        analytics.orderRate(state.stars, state.message.isNotEmpty(), orderId)
    }
}
