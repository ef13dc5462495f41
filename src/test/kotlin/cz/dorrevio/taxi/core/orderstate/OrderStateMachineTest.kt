/*
 * Drives the customer-side order state machine through the use cases the app calls, and checks
 * each OrderState it emits in order along with the order document the BackendServer holds. setUp
 * starts the server, signs in, starts the core, begins recording getOrderState and then sets up
 * the repository, so the first recorded state is SelectingPlaces. The helpers propose and
 * orderRide build the common prefix of proposing and confirming a ride. The tests then cover
 * customer cancellation with no penalty, with a fee and with a block, driver-driven progress and
 * cancellation, proposal rules, and waypoint focus.
 */
package cz.dorrevio.taxi.core.orderstate

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import backend.Values
import com.google.firebase.auth.FirebaseAuth
import cz.dorrevio.taxi.core.Recorder
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.OrderError
import cz.dorrevio.taxi.core.customer.domain.usecase.CreateCustomerUseCase
import cz.dorrevio.taxi.core.location.domain.usecase.GetAddressByPlaceIdUseCase
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderReason
import cz.dorrevio.taxi.core.order.domain.model.Order
import cz.dorrevio.taxi.core.orderstate.domain.Gesture
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.PlanningStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.model.CancellationReason
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState.ComposingRide
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState.WhileOrder
import cz.dorrevio.taxi.core.orderstate.domain.model.PlaceState
import cz.dorrevio.taxi.core.orderstate.domain.usecase.ConfirmOrderUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.DismissErrorUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.DismissRatingUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.ProposeOrderUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.SetUpOrderStateRepositoryUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel.CancelOrderUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel.CancelReasonSelectedUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel.DismissCancelPenaltyUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel.DismissCancelReasonUseCase
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod
import cz.dorrevio.taxi.core.startCore
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Gestures, through the use cases the app sends them with, to OrderState, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderStateMachineTest {
    private lateinit var server: BackendServer
    private lateinit var koin: Koin
    /**
     * This is the same repository instance the use cases act on, so the states it emits reflect
     * their gestures.
     */
    private lateinit var repo: OrderStateRepository
    /**
     * Recording begins before SetUpOrderStateRepositoryUseCase runs, so no state emitted during
     * setup is missed.
     */
    private lateinit var states: Recorder<OrderState>
    /**
     * The signed-in customer's id, which the block-penalty test needs to edit the customer's
     * document on the server.
     */
    private lateinit var uid: String

    @Before
    fun setUp() {
        server = BackendServer.start()
        uid = FirebaseAuth.getInstance().signInForTesting("+420777000111").uid
        koin = startCore(ApplicationProvider.getApplicationContext()).koin
        repo = koin.get()
        states = Recorder(runBlocking { repo.getOrderState() })
        runBlocking {
            assertTrue(koin.get<CreateCustomerUseCase>()(CreateCustomerUseCase.Params("Eva", null, null, "+420777000111")) is Result.Success)
            // Only once the repository is set up does it emit SelectingPlaces, which setUp waits
            // for last.
            koin.get<SetUpOrderStateRepositoryUseCase>()()
        }
        states.next<OrderState.SelectingPlaces>()
    }

    @After
    fun tearDown() {
        states.stop()
        // The Reset gesture runs after recording stops and before Koin is torn down, so the next
        // test starts from a fresh state.
        runBlocking { repo.handleGesture(Gesture.Reset) }
        stopKoin()
        server.stop()
    }

    /**
     * Fills the pickup at index 0 and the last waypoint, and then proposes. Success(true) means a
     * proposal started, which emits ProposeInProgress and then RideProposed, and the RideProposed
     * state is what the helper returns.
     */
    private fun propose() = runBlocking {
        val planning = koin.get<PlanningStateRepository>()
        val place = koin.get<GetAddressByPlaceIdUseCase>()
        planning.setWaypointState(0, PlaceState.PlaceSelected(place("prg-narodni-muzeum").getOrNull()!!))
        planning.setLastWaypointState(PlaceState.PlaceSelected(place("prg-karluv-most").getOrNull()!!))
        assertEquals(Result.Success(true), koin.get<ProposeOrderUseCase>()())
        states.next<ComposingRide.ProposeInProgress>()
        states.next<ComposingRide.RideProposed>()
    }

    /** Proposes and confirms a ride: its order document brings LookingForDriver. */
    private fun orderRide(): String {
        // A ride can only be confirmed once it has been proposed and priced.
        val proposed = propose()
        assertTrue(proposed.info.prices.isNotEmpty())
        runBlocking { koin.get<ConfirmOrderUseCase>()() }
        // CreatingOrder must carry the same route info that was proposed.
        assertEquals(proposed.info, states.next<ComposingRide.CreatingOrder>().info)
        // LookingForDriver comes once the created order document is read back, with the order
        // waiting for a driver and cash as its payment method.
        val searching = states.next<WhileOrder.LookingForDriver>()
        assertEquals(Order.State.DRIVER_WAIT, searching.order.state)
        assertEquals(PaymentMethod.MethodCash, searching.method)
        return searching.order.id
    }

    private fun cancel() = runBlocking { koin.get<CancelOrderUseCase>()() }
    /**
     * The flag tells the use case whether the customer takes the offered penalty (true) or backs
     * out of cancelling (false).
     */
    private fun resolvePenalty(accepted: Boolean) = runBlocking { koin.get<DismissCancelPenaltyUseCase>()(DismissCancelPenaltyUseCase.Params(accepted)) }
    /**
     * Reads the type field of the cancellationReason object in the server's order document. Any
     * missing part throws, which fails the test.
     */
    private fun cancelReason(orderId: String) = server.document("orders/$orderId")!!["cancellationReason"]!!.jsonObject["type"]!!.jsonPrimitive.content

    @Test
    fun searchingRideIsCancelledWithoutPenalty() {
        val orderId = orderRide()
        // No driver has accepted the order yet, so no penalty state comes between CancelingOrder
        // and SelectingPlaces.
        cancel()
        states.next<WhileOrder.CancelingOrder>()
        states.next<OrderState.SelectingPlaces>()
        assertEquals("CUSTOMER_CANCELLED", server.document("orders/$orderId")!!["state"]!!.jsonPrimitive.content)
        assertEquals(CancelOrderReason.CANCELLED_WHILE_SEARCHING.name, cancelReason(orderId))
    }

    @Test
    fun feeIsDeclinedThenAcceptedAndTheReasonRecorded() {
        val orderId = orderRide()
        // Once a driver has accepted the order, cancelling is late and brings a penalty.
        server.acceptOrder(orderId)
        states.next<WhileOrder.DriverIsComing>()

        cancel()
        // The fee is read from the penalty state, and here it must be 5_000.
        assertEquals(5_000L, states.next<WhileOrder.CancelingFeePenalty>().fee)
        // Declining the fee goes back to DriverIsComing, and the server's order stays in
        // DRIVER_MEETUP.
        resolvePenalty(accepted = false)
        states.next<WhileOrder.DriverIsComing>()
        assertEquals("DRIVER_MEETUP", server.document("orders/$orderId")!!["state"]!!.jsonPrimitive.content)

        cancel()
        states.next<WhileOrder.CancelingFeePenalty>()
        // Accepting the fee asks for a reason. Only after a reason is selected does the state
        // become OrderCanceled, with the chosen reason stored on the order.
        resolvePenalty(accepted = true)
        states.next<WhileOrder.ExplainCancelReason>()
        runBlocking { koin.get<CancelReasonSelectedUseCase>()(CancelReasonSelectedUseCase.Params(CancelOrderReason.CHANGE_ROUTE, "Plans changed")) }
        assertEquals(CancellationReason.CustomerCanceled, states.next<OrderState.OrderCanceled>().reason)
        assertEquals(CancelOrderReason.CHANGE_ROUTE.name, cancelReason(orderId))
        runBlocking { koin.get<DismissCancelReasonUseCase>()() }
        states.next<OrderState.SelectingPlaces>()
    }

    @Test
    fun blockPenaltyThenOrderingIsRefusedUntilDismissed() {
        // The customer's document already holds two late cancellations, so this test's late
        // cancellation must bring the block penalty instead of the fee.
        server.store.update("customers/$uid", "lateCancellations" to Values.num(2L))
        val orderId = orderRide()
        server.acceptOrder(orderId)
        states.next<WhileOrder.DriverIsComing>()
        cancel()
        states.next<WhileOrder.CancelingBlockPenalty>()
        resolvePenalty(accepted = true)
        states.next<WhileOrder.ExplainCancelReason>()
        runBlocking { koin.get<DismissCancelReasonUseCase>()() }
        states.next<OrderState.SelectingPlaces>()

        val proposed = propose()
        runBlocking { koin.get<ConfirmOrderUseCase>()() }
        states.next<ComposingRide.CreatingOrder>()
        // A blocked customer's order is refused as OrderError.CustomerBlocked, and the error
        // state's nextState is the proposal the customer came from.
        val refused = states.next<OrderState.Error.Other>()
        assertTrue(refused.error is OrderError.CustomerBlocked)
        assertEquals(proposed, refused.nextState)
        runBlocking { koin.get<DismissErrorUseCase>()() }
        // Dismissing the error restores exactly that proposal, so the customer can see it again
        // without re-entering the route.
        assertEquals(proposed, states.next<ComposingRide.RideProposed>())
    }

    @Test
    fun driverMovesTheRideToRatingOrCancelsIt() {
        var orderId = orderRide()
        server.acceptOrder(orderId)
        states.next<WhileOrder.DriverIsComing>()
        // Each server step moves the order forward, and each must produce its own state in this
        // order: arrival, pickup, then finish.
        server.driverArrived(orderId)
        states.next<WhileOrder.WaitingForCustomer>()
        server.pickUpCustomer(orderId)
        states.next<WhileOrder.ApproachingDestination>()
        server.finishOrder(orderId)
        // A completed order leads to Rating, and dismissing the rating returns to SelectingPlaces.
        assertEquals(Order.State.COMPLETED, states.next<WhileOrder.Rating>().order.state)
        runBlocking { koin.get<DismissRatingUseCase>()() }
        states.next<OrderState.SelectingPlaces>()

        orderId = orderRide()
        server.acceptOrder(orderId)
        states.next<WhileOrder.DriverIsComing>()
        // When the driver cancels, the customer gets OrderCanceled with the driver reason. It is
        // dismissed with DismissErrorUseCase, not with the cancel-reason use case.
        server.driverCancelOrder(orderId)
        assertEquals(CancellationReason.DriverApproachingOrWaitingCanceled, states.next<OrderState.OrderCanceled>().reason)
        runBlocking { koin.get<DismissErrorUseCase>()() }
        states.next<OrderState.SelectingPlaces>()
    }

    @Test
    fun onlyARouteWithEveryStopChosenIsProposed() {
        val planning = koin.get<PlanningStateRepository>()
        val place = koin.get<GetAddressByPlaceIdUseCase>()
        val propose = koin.get<ProposeOrderUseCase>()
        runBlocking {
            planning.setWaypointState(0, PlaceState.PlaceSelected(place("prg-narodni-muzeum").getOrNull()!!))
            // With only the pickup chosen, propose returns Success(false) and starts nothing.
            assertEquals(Result.Success(false), propose())
            planning.setLastWaypointState(PlaceState.PlaceSelected(place("prg-karluv-most").getOrNull()!!))
            planning.insertWaypoint(1)
            // An inserted stop that is still empty also makes propose return false, even though
            // both ends are chosen.
            assertEquals(Result.Success(false), propose())
            planning.setWaypointState(1, PlaceState.PlaceSelected(place("prg-prazsky-hrad").getOrNull()!!))
            assertEquals(Result.Success(true), propose())
        }
        states.next<ComposingRide.ProposeInProgress>()
        // The route here is pickup, one stop and destination. info.waypoints holds only the
        // intermediate stop, so its size is 1.
        assertEquals(1, states.next<ComposingRide.RideProposed>().info.waypoints.size)
    }

    @Test
    fun removingAnEarlierStopKeepsTheFocusOnTheSameWaypoint() {
        val planning = koin.get<PlanningStateRepository>()
        val place = koin.get<GetAddressByPlaceIdUseCase>()
        runBlocking {
            // pickup, two stops, destination; the second stop is focused, then the first is removed
            planning.insertWaypoint(1)
            planning.insertWaypoint(1)
            planning.setFocused(2)
            planning.cancelWaypoint(1)
            // After the first stop is removed, the stop that had focus moves from index 2 to index
            // 1. selectDestination fills the focused waypoint, so index 1 gets the place and the
            // destination, now at index 2, stays unselected.
            planning.selectDestination(place("prg-prazsky-hrad").getOrNull()!!)
        }
        val waypoints = planning.waypointsState.value
        assertTrue(waypoints[1] is PlaceState.PlaceSelected)
        assertTrue(waypoints[2] !is PlaceState.PlaceSelected)
    }
}
