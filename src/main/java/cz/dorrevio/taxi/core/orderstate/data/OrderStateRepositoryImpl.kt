/*
 * Runs the customer's order as a state machine held in one MutableStateFlow<OrderState>. Two
 * inputs change it: gestures dispatched by handleGesture, and backend order results collected
 * after setupForCustomer, which handleNewOrder merges into the current state. Failures go through
 * handleError, which wraps them in an Error state holding the state that dismissDialog restores.
 * The payment method of the last successful confirmOrder is kept in latestPaymentMethod and takes
 * precedence for later ride states until reset clears it along with the customer subscription.
 */
package cz.dorrevio.taxi.core.orderstate.data

import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.OrderError
import cz.dorrevio.taxi.core.base.error.StripeError
import cz.dorrevio.taxi.core.common.domain.model.Currency
import cz.dorrevio.taxi.core.common.domain.model.LocationPlace
import cz.dorrevio.taxi.core.common.domain.model.stripWaypoints
import cz.dorrevio.taxi.core.common.domain.model.toLocationPlace
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderReason
import cz.dorrevio.taxi.core.order.domain.model.Order
import cz.dorrevio.taxi.core.order.domain.model.toIncompletePaymentMethod
import cz.dorrevio.taxi.core.order.domain.usecase.CreateOrderUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.GetRouteInfoUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.cancel.CustomerCancelOrderUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.cancel.GetOrderCancellationPenaltyUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.cancel.UpdateCancellationOrderReasonUseCase
import cz.dorrevio.taxi.core.orderstate.domain.Gesture
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.model.CancellationReason
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.dorrevio.taxi.core.orderstate.domain.model.SearchStage
import cz.dorrevio.taxi.core.orderstate.domain.usecase.planning.ResetPlanningUseCase
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod
import cz.dorrevio.taxi.core.promo.domain.model.PromoCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val orderDebugging = true

internal fun handleNewOrder(
    current: OrderState,
    order: Order?,
    lastPaymentMethod: PaymentMethod?,
    forceUpdate: Boolean = false,
): OrderState {
    var nextState: OrderState = current
    val orderState = order?.state
    // Example: with no stored method and an order without a payment method, pm falls through to
    // MethodCash.
    val pm = lastPaymentMethod //We do not want to overwrite this value if it was set to some given payment method
        ?: order?.paymentMethod?.toIncompletePaymentMethod()
        ?: PaymentMethod.MethodCash

    // For the two penalty states, an unforced update with an unchanged order status only refreshes
    // the order; a changed status or a forced call falls through to the full mapping below.
    if (current is OrderState.WhileOrder.CancelingFeePenalty || current is OrderState.WhileOrder.CancelingBlockPenalty) {
        if (!forceUpdate && current.order.state == order?.state) {
            //Status has not changed, only the order data is updated.
            return current.withOrder(order)
        }
    } else if (current is OrderState.WhileOrder.ExplainCancelReason ||
        current is OrderState.WhileOrder.Rating ||
        current is OrderState.WhileOrder.CancelingOrder) {
        // These states ignore order updates unless forced; a null order leaves current untouched.
        // ExplainCancelReason keeps the order as it was before the cancel: its reasons follow that state.
        if (!forceUpdate) {
            if (current is OrderState.WhileOrder.ExplainCancelReason) return current
            return order?.let { current.withOrder(it) } ?: current
        }
    }

    // Active statuses rebuild the state whatever it was: DRIVER_CONFIRM, for example, replaces
    // CreatingOrder or a forced CancelingOrder with LookingForDriver(order, pm).
    when (orderState) {
        Order.State.DRIVER_WAIT, Order.State.DRIVER_CONFIRM -> {
            nextState = OrderState.WhileOrder.LookingForDriver(order, pm)
        }

        Order.State.DRIVER_MEETUP -> {
            nextState = OrderState.WhileOrder.DriverIsComing(order, pm)
        }

        Order.State.CUSTOMER_WAIT -> {
            nextState = OrderState.WhileOrder.WaitingForCustomer(order, pm)
        }

        Order.State.IN_PROGRESS -> {
            nextState = OrderState.WhileOrder.ApproachingDestination(order, pm)
        }

        Order.State.UNKNOWN -> {
            //Do nothing
        }

        // A missing or finished order matters in two cases: the first result after Loading opens
        // place selection, and a running ride moves to Rating or OrderCanceled; every dialog,
        // planning or cancel state is kept.
        null,
        Order.State.COMPLETED,
        Order.State.CUSTOMER_CANCELLED,
        Order.State.DRIVER_CANCELLED,
        Order.State.SYSTEM_CANCELLED -> {
            //No active order. Only a running ride moves on to its final state.
            when (current) {
                is OrderState.Loading -> nextState = OrderState.SelectingPlaces()

                is OrderState.SelectingPlaces, is OrderState.ComposingRide, is OrderState.Error,
                is OrderState.OrderCanceled, is OrderState.WhileOrder.ExplainCancelReason, is OrderState.WhileOrder.Rating,
                is OrderState.WhileOrder.CancelingFeePenalty, is OrderState.WhileOrder.CancelingBlockPenalty,
                is OrderState.WhileOrder.CancelingOrder -> {
                    //Keep the current state.
                }

                is OrderState.WhileOrder.LookingForDriver,
                is OrderState.WhileOrder.DriverIsComing,
                is OrderState.WhileOrder.WaitingForCustomer,
                is OrderState.WhileOrder.ApproachingDestination -> {
                    when (orderState) {
                        // A null order during a running ride, as produced for
                        // NoOrderAvailableAtTheMoment, keeps the ride state unchanged.
                        null -> {
                            //Do nothing.
                        }

                        Order.State.COMPLETED -> {
                            nextState = OrderState.WhileOrder.Rating(order, pm)
                        }

                        Order.State.CUSTOMER_CANCELLED -> {
                            nextState =
                                OrderState.OrderCanceled(CancellationReason.CustomerCanceled)
                        }

                        Order.State.DRIVER_CANCELLED -> {
                            nextState =
                                OrderState.OrderCanceled(CancellationReason.DriverApproachingOrWaitingCanceled)
                        }

                        Order.State.SYSTEM_CANCELLED -> {
                            nextState =
                                OrderState.OrderCanceled(CancellationReason.SystemCanceled)
                        }

                        else -> {
                            // Not reached while the outer branch admits only null and the four
                            // final statuses; error throws IllegalStateException if any other
                            // value arrives.
                            error("You got types messed up...")
                        }
                    }
                }
            }
        }
    }

    return nextState
}

/**
 * Picks the Error subtype shown to the user. Whatever the subtype, nextState is carried along so
 * dismissDialog can return to it. Errors without a subtype of their own, listed or not, become
 * Error.Other with the original error kept.
 */
internal fun handleError(error: ErrorResult, nextState: OrderState): OrderState {
    return when (error) {
        is OrderError.NoDrivers -> {
            OrderState.Error.NoDrivers(nextState)
        }

        is OrderError.CannotCreateOrderInvalidPayment -> {
            OrderState.Error.CardRequired(nextState)
        }

        is OrderError.PromoCodeNotFound -> {
            OrderState.Error.PromoCodeNotFound(nextState)
        }

        is OrderError.PromoCodeExpired -> {
            OrderState.Error.PromoCodeExpired(nextState)
        }

        is OrderError.InvalidRegion,
        is OrderError.CustomerBlocked,
        is OrderError.AlreadyHaveActiveOrder,
        is StripeError.CannotCreatePayment -> {
            OrderState.Error.Other(error, nextState)
        }

        else -> {
            //Any other error is reported as a generic one.
            OrderState.Error.Other(error, nextState)
        }
    }
}

class OrderStateRepositoryImpl(
    private val orderRepo: OrderRepository,
    private val getRouteInfo: GetRouteInfoUseCase,
    private val createOrder: CreateOrderUseCase,
    private val resetPlanning: ResetPlanningUseCase,
    private val getOrderPenalty: GetOrderCancellationPenaltyUseCase,
    private val customerCancelOrder: CustomerCancelOrderUseCase,
    private val updateCancellationReason: UpdateCancellationOrderReasonUseCase,
) : OrderStateRepository {

    /**
     * Job collecting the backend order flow for the current customer; setupForCustomer replaces it
     * and reset cancels it.
     */
    private var orderCollectionJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Customer whose order flow is being collected; a repeated SetupForCustomer with the same id
     * does nothing until reset clears this.
     */
    private var customerIdSetFor: String? = null

    /**
     * Starts in Loading, which handleNewOrder leaves for SelectingPlaces on the first result
     * without an active order.
     */
    internal val orderState = MutableStateFlow<OrderState>(OrderState.Loading())
    
    // Track payment method from current transaction
    private val latestPaymentMethod = MutableStateFlow<PaymentMethod?>(null)

    init {
        setupOrderStateFlowDebugPrinter()
    }

    private fun setupOrderStateFlowDebugPrinter() {
        // StateFlow is conflated, so states replaced faster than this collector runs are never
        // printed.
        orderState.onEach { println("ORDER_STATE State:   ${it.javaClass.kotlin.simpleName}") }
            .launchIn(scope)
    }

    private fun setOrderState(state: OrderState) {
        // Plain assignment overwrites the state without reading it; StateFlow emits nothing when
        // the new state equals the old one.
        orderState.value = state
    }

    /**
     * The StateFlow itself is returned, so each collector first gets the current state and then
     * later changes.
     */
    override suspend fun getOrderState(): Flow<OrderState> = orderState

    override suspend fun handleGesture(gesture: Gesture) {
        println("ORDER_STATE Gesture: ${gesture.javaClass.kotlin.simpleName}")
        // Each gesture runs on the caller's coroutine; the Result values of confirmOrder,
        // cancelOrder and the penalty handlers are discarded here.
        when (gesture) {
            is Gesture.ConfirmOrder -> confirmOrder(gesture.paymentMethod, gesture.currency, gesture.stripePaymentMethodId)
            is Gesture.ProposeOrder -> proposeOrder(gesture.waypoints, gesture.promoCode)
            is Gesture.SetupForCustomer -> setupForCustomer(gesture.customerId)
            is Gesture.GoToSearchStage -> toSearch(gesture.stage)
            Gesture.CancelOrder -> cancelOrder()
            is Gesture.ResolveCancelPenalty -> if(gesture.accepted) acceptCancelPenalty() else declineCancelPenalty()
            is Gesture.CancelReasonSelected -> cancelReasonSelected(gesture.reason, gesture.message)
            Gesture.PayWithGooglePay -> payWithGooglePay()
            // Cancelling Google Pay reuses dismissDialog, which turns GooglePay back into
            // RideProposed with the same info.
            Gesture.CancelGooglePayPayment -> dismissDialog()
            Gesture.Reset -> reset()
            Gesture.DismissDialog -> dismissDialog()
        }
    }

    private suspend fun setupForCustomer(customerId: String) {
        if (customerId == customerIdSetFor) return

        // The previous customer's collection is cancelled before a new one starts, so its updates
        // stop feeding orderState once the cancellation takes effect.
        orderCollectionJob?.cancel()
        orderCollectionJob = scope.launch {
            // The body runs concurrently on Dispatchers.Default; setupForCustomer does not wait
            // for the first order.
            val orderStateFlow = orderRepo.getLatestOrderFlowForCustomerWithDriver(customerId)
            // Each incoming order is merged with the current state and the payment method from the
            // last successful confirmOrder. That method stays null until an order is created after
            // the last reset.
            val onNewOrder: suspend (Order?) -> Unit = { newOrder: Order? ->
                // update() recomputes from the newest state, so a gesture made meanwhile isn't lost.
                orderState.update { handleNewOrder(it, newOrder, latestPaymentMethod.value) }
            }

            // NoOrderAvailableAtTheMoment counts as having no order, so Loading, for example,
            // becomes SelectingPlaces; any other error wraps the current state in an Error whose
            // dismissal returns to it.
            orderStateFlow.collect { result ->
                when (result) {
                    is Result.Success -> {
                        onNewOrder(result.data)
                        println("ORDER_STATE Order:   ${result.data}")
                    }

                    is Result.Error -> when (result.error) {
                        is OrderError.NoOrderAvailableAtTheMoment -> onNewOrder(null)
                        else -> orderState.update { handleError(result.error, it) }
                    }
                }
            }
        }
        // Recorded as soon as the job is launched, so even if the collection later ends, the same
        // id is ignored until reset.
        customerIdSetFor = customerId
    }

    /**
     * Clearing customerIdSetFor lets the same customer be set up again, and clearing
     * latestPaymentMethod lets the next order's own payment method, or cash, be used.
     */
    private fun reset() {
        customerIdSetFor = null
        latestPaymentMethod.value = null
        orderCollectionJob?.cancel()
        setOrderState(OrderState.Loading())
    }

    private suspend fun proposeOrder(waypoints: List<LocationPlace>, promoCode: PromoCode?) {
        setOrderState(OrderState.ComposingRide.ProposeInProgress())

        // waypoints must not be empty, because first() and last() throw NoSuchElementException on
        // an empty list; with a single place, from and to are the same.
        val from = waypoints.first()
        val to = waypoints.last()
        val extraWaypoints = waypoints.stripWaypoints()

        val routeInfoResult = getRouteInfo.invoke(
            GetRouteInfoUseCase.Params(
                from = from,
                to = to,
                waypoints = extraWaypoints,
                promoCode = promoCode?.id
            )
        )

        // A failed route lookup sends the user, after dismissal, to a fresh SelectingPlaces rather
        // than back to the previous proposal.
        when (routeInfoResult) {
            is Result.Error -> setOrderState(handleError(routeInfoResult.error, OrderState.SelectingPlaces()))
            is Result.Success -> setOrderState(OrderState.ComposingRide.RideProposed(routeInfoResult.data))
        }
    }

    private suspend fun confirmOrder(
        paymentMethod: PaymentMethod,
        currency: Currency,
        stripePaymentMethodId: String?,
    ): Result<Boolean> {
        // Only a ComposingRide state with HasInfo can be confirmed; otherwise nothing changes and
        // Success(false) reports that nothing was done.
        val proposedInfo = (orderState.value as? OrderState.ComposingRide.HasInfo)?.info
            ?: return Result.Success(false)

        // Any exception while building the params, such as an empty price list hitting first() or
        // a null from or to hitting !!, is caught: the state stays as it was and Success(false) is
        // returned.
        val params = try {
            CreateOrderUseCase.Params(
                fareId = proposedInfo.prices.first().fareId,
                from = proposedInfo.from!!.toLocationPlace(),
                waypoints = proposedInfo.waypoints.map { it.toLocationPlace() },
                to = proposedInfo.to!!.toLocationPlace(),
                promoCode = proposedInfo.prices.first().usedPromoCode,
                paymentMethod = paymentMethod.toPaymentMethod(),
                currency = currency.value,
                stripePaymentMethodId = stripePaymentMethodId, 
            )
        } catch (e: Exception) {
            return Result.Success(false)
        }
        
        setOrderState(OrderState.ComposingRide.CreatingOrder(proposedInfo))
        when (val result = createOrder.invoke(params)) {
            is Result.Error -> {
                // On failure the Error's nextState is RideProposed with the same info, so
                // dismissing it brings the proposal back for another try.
                setOrderState(handleError(result.error, OrderState.ComposingRide.RideProposed(proposedInfo)))
                return Result.Success(false)
            }

            is Result.Success -> {
                // Store the payment method from this transaction
                latestPaymentMethod.value = paymentMethod
                // The state is not moved on here; it stays CreatingOrder until the collected order
                // flow delivers the new order, which handleNewOrder turns into a ride state such
                // as LookingForDriver.
                resetPlanning.invoke()
            }
        }
        return Result.Success(true)
    }

    private suspend fun cancelOrder(): Result<Boolean> {
        val whileOrder = orderState.value as? OrderState.WhileOrder
            ?: return Result.Success(false)

        // The state from before cancelling is kept in whileOrder. acceptCancelPenalty needs it,
        // because the current state becomes CancelingOrder.
        setOrderState(OrderState.WhileOrder.CancelingOrder(whileOrder.order, whileOrder.method))

        // With the default argument, acceptCancelPenalty would read CancelingOrder instead, so a
        // ride still in LookingForDriver would go to ExplainCancelReason rather than to the
        // searching branch.
        return when (val penaltyResult = getOrderPenalty(whileOrder.order.id)) {
            is Result.Error -> {
                // A failed penalty lookup shows the error, and dismissing it returns to the ride
                // state from before the cancel.
                setOrderState(handleError(penaltyResult.error, whileOrder))
                Result.Success(false)
            }

            is Result.Success -> when (val penalty = penaltyResult.data) {
                is Order.CancellationPenalty.NoPenalty -> acceptCancelPenalty(whileOrder)
                is Order.CancellationPenalty.CustomerBlock -> {
                    // Block and fee penalties wait for a ResolveCancelPenalty gesture; while one
                    // is shown, unforced updates with the same order status only refresh its
                    // order.
                    setOrderState(
                        OrderState.WhileOrder.CancelingBlockPenalty(whileOrder.order, whileOrder.method)
                    )
                    Result.Success(true)
                }

                is Order.CancellationPenalty.Fee -> {
                    setOrderState(
                        OrderState.WhileOrder.CancelingFeePenalty(
                            fee = penalty.fee,
                            order = whileOrder.order,
                            method = whileOrder.method
                        )
                    )
                    Result.Success(true)
                }
            }
        }
    }

    private suspend fun acceptCancelPenalty(
        previous: OrderState.WhileOrder? = orderState.value as? OrderState.WhileOrder,
    ): Result<Boolean> {
        // When called from the gesture, previous is the state shown to the user, usually a penalty
        // state; outside any WhileOrder state nothing happens.
        if (previous == null) return Result.Success(false)

        setOrderState(OrderState.WhileOrder.CancelingOrder(previous.order, previous.method))

        val order = previous.order
        return customerCancelOrder(order.id).let { result ->
            if(result is Result.Error) {
                // A failed cancel returns, after dismissal, to the state from before the cancel,
                // such as CancelingFeePenalty when the gesture accepted a fee.
                setOrderState(handleError(result.error, previous))
                return Result.Success(false)
            }

            // When previous is a penalty state, as after cancelOrder showed a fee or block, this
            // branch asks for a reason; later backend updates leave ExplainCancelReason as it is
            // unless forced.
            if (previous !is OrderState.WhileOrder.LookingForDriver) {
                setOrderState(OrderState.WhileOrder.ExplainCancelReason(order, previous.method))
                return Result.Success(true)
            }

            // A cancel during the driver search records CANCELLED_WHILE_SEARCHING by itself,
            // ignores the result of that call and goes straight back to place selection.
            updateCancellationReason(
                UpdateCancellationOrderReasonUseCase.Params(
                    orderId = order.id,
                    cancelReason = CancelOrderReason.CANCELLED_WHILE_SEARCHING,
                    message = null,
                )
            )

            setOrderState(OrderState.SelectingPlaces())
            Result.Success(true)
        }
    }

    private suspend fun declineCancelPenalty(): Result<Boolean> {
        val whileOrder = orderState.value as? OrderState.WhileOrder
            ?: return Result.Success(false)

        setOrderState(OrderState.WhileOrder.CancelingOrder(whileOrder.order, whileOrder.method))

        // The forced update rebuilds the ride state from the order stored before the cancel, for
        // example DriverIsComing for a DRIVER_MEETUP order; with a final, null or UNKNOWN status
        // the CancelingOrder set above is kept.
        setOrderState(
            handleNewOrder(
                current = orderState.value,
                order = whileOrder.order,
                lastPaymentMethod = latestPaymentMethod.value,
                forceUpdate = true,
            )
        )

        return Result.Success(true)
    }

    private suspend fun cancelReasonSelected(reason: CancelOrderReason, message: String?) {
        // Only valid in ExplainCancelReason; the reason is sent with its result ignored, and the
        // state becomes OrderCanceled, which a dismissal turns into SelectingPlaces.
        val whileOrder = (orderState.value as? OrderState.WhileOrder.ExplainCancelReason) ?: return

        updateCancellationReason(
            UpdateCancellationOrderReasonUseCase.Params(
                orderId = whileOrder.order.id,
                cancelReason = reason,
                message = message,
            )
        )

        setOrderState(OrderState.OrderCanceled(CancellationReason.CustomerCanceled))
    }

    private fun toSearch(stage: SearchStage) {
        setOrderState(OrderState.SelectingPlaces(stage))
    }

    /**
     * Google Pay can only start from a ComposingRide state with HasInfo; any other state is left
     * as it is.
     */
    private fun payWithGooglePay() {
        (orderState.value as? OrderState.ComposingRide.HasInfo)?.let { rideInfo ->
            setOrderState(OrderState.ComposingRide.GooglePay(rideInfo.info))
        }
    }

    private fun dismissDialog() {

        // Dismissing an Error returns to the state it carries, ExplainCancelReason, Rating and
        // OrderCanceled go to a fresh SelectingPlaces, GooglePay goes back to RideProposed, and
        // any other state is left alone.
        when (val state = orderState.value) {
            is OrderState.Error -> {
                setOrderState(state.nextState)
            }

            is OrderState.WhileOrder.ExplainCancelReason -> {
                setOrderState(OrderState.SelectingPlaces())
            }

            is OrderState.WhileOrder.Rating -> {
                setOrderState(OrderState.SelectingPlaces())
            }

            is OrderState.ComposingRide.GooglePay -> {
                setOrderState(OrderState.ComposingRide.RideProposed(state.info))
            }

            is OrderState.OrderCanceled -> {
                setOrderState(OrderState.SelectingPlaces())
            }

            else -> Unit
        }
    }
}
