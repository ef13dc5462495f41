/*
 * Drives the reservation screen by mapping each intent to a route, order or payment use case. On
 * appearance it starts two long-running collectors that keep the state's promo code and payment
 * method current. Loading starts when the screen appears and ends only once a payment method has
 * been emitted. Each new distinct promo code is stored in state and followed by an order proposal.
 */
package cz.syrelio.beam.order.ui.vm

import androidx.lifecycle.viewModelScope
import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import cz.dorrevio.taxi.core.orderstate.domain.usecase.ProposeOrderUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.paying.PayOrderUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.planning.DropRouteUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.planning.EditRouteUseCase
import cz.dorrevio.taxi.core.payment.domain.usecases.GetSelectedPaymentMethodFlowUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.GetSelectedPromoFlowCodeUseCase
import cz.syrelio.beam.order.analytics.MapAnalytics
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged

class ReservationViewModel(
    private val getSelectedPromoCode: GetSelectedPromoFlowCodeUseCase,
    private val getSelectedPaymentMethod: GetSelectedPaymentMethodFlowUseCase,
    private val editRoute: EditRouteUseCase,
    private val dropRoute: DropRouteUseCase,
    private val proposeOrder: ProposeOrderUseCase,
    private val payOrder: PayOrderUseCase,
    private val analytics: MapAnalytics,
) : BaseIntentViewModel<ReservationState, ReservationIntent>(
    initialState = ReservationState()
) {

    /**
     * Back drops the route. Edit edits the route and then reports the edit to analytics. Order
     * creation goes straight to paying.
     */
    override suspend fun applyIntent(intent: ReservationIntent) {
        when (intent) {
            ReservationIntent.Appeared -> onAppeared()
            ReservationIntent.OnBackClicked -> dropRoute()
            ReservationIntent.OnEditClick -> {
                editRoute()
                analytics.orderEdited(true)
            }
            ReservationIntent.CreateOrder -> payOrder()
        }
    }

    private suspend fun onAppeared() {
        // Stays true until the payment method collector below emits, so if that flow never emits,
        // loading is never cleared.
        setState(state.copy(isLoading = true))
        viewModelScope.launch {
            getSelectedPromoCode()
                .distinctUntilChanged() // re-propose the order only when the promo code actually changes
                .collect { selectedPromoCode ->
                    setState(
                        state.copy(selectedPromoCode = selectedPromoCode)
                    )
                    // Each distinct emission, including the first, leads to exactly one proposal.
                    proposeOrder()
                }
        }

        viewModelScope.launch {
            // Every emission, not only the first, replaces the payment method and clears loading.
            getSelectedPaymentMethod().collect {
                setState(
                    state.copy(
                        paymentMethod = it,
                        isLoading = false
                    )
                )
            }
        }
    }

}
