/*
 * Turns the stream of order states into map analytics events: a submission when an order is first
 * seen, a finish on rating, and a cancel when the customer cancels. The flow is collected once,
 * and each successful value goes to processState, which reads and rewrites the AnalyticsState held
 * by the base class. The wait time is captured while the ride is composed; the order id, cancel
 * stage, drivers passed and start time build up during the order. Composing-ride and other states
 * reset this state, so the next order state counts as a new order.
 */
package cz.syrelio.beam.order.ui.vm

import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import cz.dorrevio.taxi.core.orderstate.domain.model.CancellationReason
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState.ComposingRide
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState.OrderCanceled
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState.WhileOrder
import cz.dorrevio.taxi.core.orderstate.domain.usecase.GetOrderStateFlowUseCase
import cz.dorrevio.taxi.core.payment.domain.usecases.GetSelectedPaymentMethodUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.GetAllActivePromoCodesUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.GetSelectedPromoFlowCodeUseCase
import cz.syrelio.beam.order.analytics.MapAnalytics
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.first
import kotlinx.datetime.Clock

class AnalyticsViewModel(
    private val getOrderState: GetOrderStateFlowUseCase,
    private val getSelectedPaymentMethod: GetSelectedPaymentMethodUseCase,
    private val getSelectedPromoCode: GetSelectedPromoFlowCodeUseCase,
    private val getAllPromoCodes: GetAllActivePromoCodesUseCase,
    private val analytics: MapAnalytics,
) : BaseIntentViewModel<AnalyticsState, AnalyticsIntent>(AnalyticsState()) {

    /**
     * Never reset, so a repeated Appeared intent does not start a second collection.
     */
    private var isLaunched = false

    override suspend fun applyIntent(intent: AnalyticsIntent) = when (intent) {
        AnalyticsIntent.Appeared -> onAppeared()
    }

    private suspend fun onAppeared() {
        if (isLaunched) return
        isLaunched = true

        // Suspends for as long as the flow emits; failed results are skipped.
        getOrderState().collect { resultState ->
            resultState.getOrNull()?.let {
                processState(it)
            }
        }
    }

    /**
     * Branch order matters: Rating is matched before the general WhileOrder case, so a rating
     * neither changes the stage nor reports a submission, and it reports a finish only if an order
     * id was recorded.
     */
    internal suspend fun processState(orderState: OrderState) {
        when (orderState) {
            is WhileOrder.Rating -> analytics.orderFinished(state.lastOrderId ?: return)
            is WhileOrder -> {
                // Read before the setState below writes lastOrderId; after a reset, the next order
                // state gives true.
                val isFirstEverOrderState = state.lastOrderId == null
                setState(
                    state.copy(
                        stage = when (orderState) {
                            is WhileOrder.LookingForDriver -> MapAnalytics.CancelStage.SEARCHING
                            is WhileOrder.DriverIsComing -> MapAnalytics.CancelStage.CUSTOMER_WAITING
                            is WhileOrder.WaitingForCustomer -> MapAnalytics.CancelStage.DRIVER_WAITING
                            else -> state.stage
                        },
                        lastOrderId = orderState.order.id,
                    )
                )

                // The first order state seen for an order starts tracking and reports the submission.
                if (isFirstEverOrderState) {
                    // Example: if the first state is LookingForDriver, driversPassed is set to 0
                    // here and then raised to 1 below.
                    setState(
                        state.copy(
                            driversPassed = 0,
                            timeStarted = Clock.System.now(),
                        )
                    )

                    val order = orderState.order
                    val paymentType = getSelectedPaymentMethod()
                    // -1 marks an unknown wait time or promo count. waypointNumber is waypoints plus
                    // two, so one waypoint reports 3.
                    analytics.orderSubmitted(
                        paymentMethod = paymentType,
                        price = order.fare,
                        waitTime = state.lastWaitTime?.inWholeSeconds ?: -1,
                        routeLength = order.route.distance,
                        waypointNumber = order.waypoints.size + 2,
                        promoCode = getSelectedPromoCode().first(),
                        promoCodeOwnedNumber = getAllPromoCodes().getOrNull()?.count() ?: -1,
                        orderId = order.id,
                    )
                }

                // Counted on every LookingForDriver emission, so a repeated search for the same
                // order raises the count.
                if (orderState is WhileOrder.LookingForDriver) {
                    setState(
                        state.copy(
                            driversPassed = state.driversPassed?.plus(1) ?: 1,
                        )
                    )
                }
            }

            is OrderCanceled -> {
                // Only customer cancellations are reported; if stage, drivers passed, start time
                // or order id was never set, nothing is sent.
                if (orderState.reason == CancellationReason.CustomerCanceled) {
                    val state = state
                    analytics.orderCancel(
                        stage = state.stage ?: return,
                        driversPassed = state.driversPassed ?: return,
                        timePassed = Clock.System.now() - (state.timeStarted ?: return),
                        orderId = state.lastOrderId ?: return,
                    )
                }
            }

            is ComposingRide.HasInfo -> {
                // closestDriverArrival is taken as seconds; null leaves the wait time unknown.
                val duration = orderState.info.closestDriverArrival?.toDuration(
                    DurationUnit.SECONDS
                )

                // Builds a fresh state, dropping an earlier order's id, stage and counters and
                // keeping only the wait time.
                setState(
                    AnalyticsState(
                        lastWaitTime = duration
                    )
                )
            }

            else -> setState(AnalyticsState())
        }
    }
}
