/*
 * Runs one customer's ride through the core's dependency graph against a BackendServer started for
 * each test. The customer is created, a route is priced and an order placed, and a second order is
 * refused while the first is still active. The repository's latest-order flow is recorded while
 * the server moves the order through acceptance, arrival, pickup and completion, and each step is
 * awaited on the newest recorded order. The order is then rated and must be the customer's only
 * history entry. setUp starts the server before the core, and tearDown stops Koin before the
 * server.
 */
package cz.dorrevio.taxi.core.order

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.firebase.auth.FirebaseAuth
import cz.dorrevio.taxi.core.Recorder
import cz.dorrevio.taxi.core.awaitMain
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.OrderError
import cz.dorrevio.taxi.core.common.domain.model.LocationPlace
import cz.dorrevio.taxi.core.customer.domain.usecase.CreateCustomerUseCase
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.model.Order
import cz.dorrevio.taxi.core.order.domain.usecase.GetCustomerHistoryOrdersUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.SetOrderRatingUseCase
import cz.dorrevio.taxi.core.startCore
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.runBlocking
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

/** A customer's ride through the core's Ktor client, repositories and order listener, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomerOrderBackendTest {
    private lateinit var server: BackendServer
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        server = BackendServer.start()
        koin = startCore(ApplicationProvider.getApplicationContext()).koin
    }

    @After
    fun tearDown() {
        // stopKoin clears the global Koin context that startCore set up, so the next test's setUp
        // can start the core again.
        stopKoin()
        server.stop()
    }

    @Test
    fun rideIsPricedCreatedFollowedRatedAndListed() {
        // The returned uid keys the latest-order flow read further down.
        val uid = FirebaseAuth.getInstance().signInForTesting("+420777000222").uid
        val orders = koin.get<OrderRepository>()
        val from = LocationPlace(50.07886, 14.43086, "prg-narodni-muzeum")
        val to = LocationPlace(50.08648, 14.41142, "prg-karluv-most")
        val (info, orderId) = runBlocking {
            // A customer record must exist before the route can be priced and the order placed.
            assertTrue(koin.get<CreateCustomerUseCase>()(CreateCustomerUseCase.Params("Eva", null, null, "+420777000222")) is Result.Success)
            val info = orders.getRouteInfo(from, to).getOrNull()!!
            // The order is placed with the first fare, no intermediate stops and cash in CZK, and
            // the call yields the new order's id.
            info to orders.createOrder(info.prices.first().fareId, from, emptyList(), to, null, "CASH", "CZK").getOrNull()!!
        }
        // The inclusive range only checks that the route between the two places has a plausible
        // length.
        assertTrue(info.distance in 1_000..2_500)
        assertTrue(info.prices.all { it.price > 0 })

        // The first order is still waiting for a driver, so this second order must come back as
        // Result.Error; if it succeeded, the cast would throw and fail the test.
        val again = runBlocking { orders.createOrder(info.prices.first().fareId, from, emptyList(), to, null, "CASH", "CZK") }
        assertTrue((again as Result.Error).error is OrderError.AlreadyHaveActiveOrder)

        // mapNotNull drops flow items whose result carries no order, so the Recorder sees only
        // Order values.
        val latest = Recorder(runBlocking { orders.getLatestOrderFlowForCustomerWithDriver(uid) }.mapNotNull { it.getOrNull() })
        val created = latest.next<Order>()
        assertEquals(orderId to Order.State.DRIVER_WAIT, created.id to created.state)
        // The fare on the order is the quoted price divided by 100; a price of 25_000, for
        // example, is expected as a fare of 250.
        assertEquals(info.prices.first().price / 100, created.fare)

        val driverId = server.acceptOrder(orderId)
        // The driver can arrive in a later update than the state change, so the wait needs both
        // the DRIVER_MEETUP state and a non-null driver.
        assertEquals(driverId, awaitOrder(latest) { it.state == Order.State.DRIVER_MEETUP && it.driver != null }.driver!!.id)
        server.driverArrived(orderId)
        awaitOrder(latest) { it.state == Order.State.CUSTOMER_WAIT }
        server.pickUpCustomer(orderId)
        awaitOrder(latest) { it.state == Order.State.IN_PROGRESS }
        server.finishOrder(orderId)
        awaitOrder(latest) { it.state == Order.State.COMPLETED }
        // Recording stops here because the remaining checks go through use cases rather than the
        // flow.
        latest.stop()

        runBlocking {
            assertEquals(Result.Success(Unit), koin.get<SetOrderRatingUseCase>()(SetOrderRatingUseCase.OrderRating(orderId, false, 5, "Fine")))
            val history = koin.get<GetCustomerHistoryOrdersUseCase>()().getOrNull()!!
            assertEquals(listOf(orderId), history.map { it.id })
            // The rating of 5 given above must come back as the history entry's customerRating.
            assertEquals(Order.State.COMPLETED to 5, history.single().state to history.single().rating?.customerRating)
        }
    }

    /**
     * The block returns the newest recorded order only when it matches, so an earlier matching
     * update doesn't count. Until then awaitMain gets null, and its failure text lists the states
     * recorded so far.
     */
    private fun awaitOrder(recorder: Recorder<Order>, matches: (Order) -> Boolean): Order =
        awaitMain(what = "an order update after ${recorder.values.map { it.state }}") { recorder.values.lastOrNull()?.takeIf(matches) }
}
