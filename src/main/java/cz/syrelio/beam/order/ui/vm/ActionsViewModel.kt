/*
 * Turns each ActionsIntent into a call to one order-state use case. The view model starts with
 * ActionsState and keeps no data of its own, so every effect comes from the injected use cases.
 * applyIntent picks the use case by intent type, and only a waypoint click also reports an
 * analytics event. DismissPenalty is the only intent whose data reaches a use case, as
 * DismissCancelPenaltyUseCase.Params.
 */
package cz.syrelio.beam.order.ui.vm

import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import cz.dorrevio.taxi.core.orderstate.domain.usecase.DismissErrorUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.DismissRatingUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel.CancelOrderUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel.DismissCancelPenaltyUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel.DismissCancelReasonUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.planning.DropRouteUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.planning.EditRouteUseCase
import cz.syrelio.beam.order.analytics.MapAnalytics

class ActionsViewModel(
    private val dropRoute: DropRouteUseCase,
    private val editRoute: EditRouteUseCase,
    private val dismissError: DismissErrorUseCase,
    private val cancelOrder: CancelOrderUseCase,
    private val dismissCancelPenalty: DismissCancelPenaltyUseCase,
    private val dismissCancelReason: DismissCancelReasonUseCase,
    private val dismissRating: DismissRatingUseCase,
    private val analytics: MapAnalytics,
) : BaseIntentViewModel<ActionsState, ActionsIntent>(ActionsState) {
    override suspend fun applyIntent(intent: ActionsIntent) {
        // The branches cover all seven intents, one use case per intent.
        when (intent) {
            ActionsIntent.CancelOrder -> cancelOrder()
            ActionsIntent.DismissError -> dismissError()
            is ActionsIntent.DismissPenalty -> dismissCancelPenalty(
                DismissCancelPenaltyUseCase.Params(intent.accepted)
            )

            ActionsIntent.CancelReasonDismiss -> dismissCancelReason()
            // The route edit runs first and the analytics call second, with false passed to
            // orderEdited; if editRoute throws, no event is logged.
            ActionsIntent.WaypointClicked -> {
                editRoute()
                analytics.orderEdited(false)
            }
            // Dismissing the no-drivers notice drops the planned route instead of calling a
            // dismiss use case.
            ActionsIntent.DismissNoDrivers -> dropRoute()
            ActionsIntent.RatingSent -> dismissRating()
        }
    }
}
