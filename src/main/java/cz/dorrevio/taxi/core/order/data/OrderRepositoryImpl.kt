/*
 * Turns order records from a remote order API and a Firestore order API into domain orders, and
 * sends order actions such as state changes, cancellation, rating and creation to the remote API.
 * Reads go through fillNestedObjects, which can add the customer and driver fetched by id; a
 * failed lookup leaves that field null and does not fail the order. mapResult keeps an error but
 * still maps any partial data it carries. Offer and paged lists fill their orders through asyncMap
 * and then wait for all of them with awaitAll, while flow-based lists fill them one at a time.
 */
package cz.dorrevio.taxi.core.order.data

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.asyncMap
import cz.dorrevio.taxi.core.common.data.dto.toDto
import cz.dorrevio.taxi.core.common.domain.model.LocationPlace
import cz.dorrevio.taxi.core.customer.data.api.RemoteCustomerApi
import cz.dorrevio.taxi.core.customer.data.dto.CustomerDto
import cz.dorrevio.taxi.core.driver.data.api.FirestoreDriverApi
import cz.dorrevio.taxi.core.driver.data.api.RemoteDriverApi
import cz.dorrevio.taxi.core.driver.data.dto.DriverDto
import cz.dorrevio.taxi.core.driver.domain.model.Driver
import cz.dorrevio.taxi.core.order.data.api.FirestoreOrderApi
import cz.dorrevio.taxi.core.order.data.api.RemoteOrderApi
import cz.dorrevio.taxi.core.order.data.dto.OrderDto
import cz.dorrevio.taxi.core.order.data.dto.asDomain
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderReason
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderType
import cz.dorrevio.taxi.core.order.domain.model.Order
import cz.dorrevio.taxi.core.order.domain.model.Order.State.COMPLETED
import cz.dorrevio.taxi.core.order.domain.model.Order.State.CUSTOMER_CANCELLED
import cz.dorrevio.taxi.core.order.domain.model.Order.State.CUSTOMER_WAIT
import cz.dorrevio.taxi.core.order.domain.model.Order.State.DRIVER_CANCELLED
import cz.dorrevio.taxi.core.order.domain.model.Order.State.DRIVER_MEETUP
import cz.dorrevio.taxi.core.order.domain.model.Order.State.IN_PROGRESS
import cz.dorrevio.taxi.core.order.domain.model.Order.State.SYSTEM_CANCELLED
import cz.dorrevio.taxi.core.order.domain.model.OrderRouteInfo
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Instant

// Maps the payload of a result, keeping the error and mapping partial data of an error too.
private inline fun <T, R> Result<T>.mapResult(transform: (T) -> R): Result<R> = when (this) {
	is Result.Success -> Result.Success(transform(data))
	is Result.Error -> Result.Error(error, data?.let(transform))
}

/**
 * Implements OrderRepository for the driver side of the Firestore API and for order calls shared
 * with customers.
 */
class OrderRepositoryImpl(
	private val fireStoreOrderApi: FirestoreOrderApi,
	private val remoteCustomerApi: RemoteCustomerApi,
	private val remoteOrderApi: RemoteOrderApi,
	internal val remoteDriverApi: RemoteDriverApi,
	internal val fireStoreDriverApi: FirestoreDriverApi,
) : OrderRepository {

	override suspend fun getOrder(
		id: String,
		withCustomer: Boolean,
		withDriver: Boolean
	): Result<Order> {
		// withCustomer and withDriver decide which extra lookups fillNestedObjects makes; with
		// both false the order is converted without any further call.
		return remoteOrderApi.getOrder(id)
			.mapResult { fillNestedObjects(it, withCustomer, withDriver) }
	}

	override suspend fun getOrders(
		driverId: String?,
		customerId: String?,
		from: Long?,
		to: Long?,
		limit: Int,
		regionId: String?
	): Result<List<Order>> {
		// Orders in this list never get a customer or driver attached, so no request is made per
		// order.
		return remoteOrderApi.getOrders(driverId, customerId, from, to, limit, regionId)
			.mapResult { dtoList -> dtoList.map { fillNestedObjects(it, false) } }
	}

	override fun getDriverOrderOfferFlow(): Flow<Order?> {
		// A null emission means there is no offer and passes through as null; an offer gets its
		// customer filled but not its driver.
		return fireStoreOrderApi
			.getOrderOffer(FirestoreOrderApi.Relation.DRIVER)
			.map { it?.let { fillNestedObjects(it, true) } }
	}

	override suspend fun getDriverActiveOrderOffers(): Result<List<Order>> {
		// Each order's customer is filled through asyncMap, and awaitAll keeps the list order; if
		// any of those jobs throws, awaitAll throws instead of returning a Result.
		return fireStoreOrderApi
			.getActiveOrderOffer(FirestoreOrderApi.Relation.DRIVER)
			.mapResult { dtoList -> dtoList.asyncMap { fillNestedObjects(it, true) }.awaitAll() }
	}

	override fun getDriverActiveOrdersFlow(): Flow<List<Order>> {
		// Unlike the cancelled list below, active orders carry their customer, fetched again for
		// every order on every emission.
		return fireStoreOrderApi.getActiveOrders(FirestoreOrderApi.Relation.DRIVER).asDomain(true)
	}

	override fun getDriverCancelledOrdersFlow(): Flow<List<Order>> {
		return fireStoreOrderApi
			.getCancelledOrdersFlow(FirestoreOrderApi.Relation.DRIVER)
			.asDomain()
	}

	override suspend fun getDriverOrdersPaged(
		startPosition: Instant,
		loadSize: Int,
		asEndPosition: Boolean,
	): Result<List<Order>> {
		// startPosition, loadSize and asEndPosition go unchanged to the Firestore query, which
		// decides how the page boundary is used.
		return fireStoreOrderApi
			.getOrdersPaged(startPosition, loadSize, asEndPosition, FirestoreOrderApi.Relation.DRIVER)
			.mapResult { dtoList -> dtoList.asyncMap { fillNestedObjects(it, true) }.awaitAll() }
	}

	override suspend fun getDriverFinishedOrdersPaged(
		startPosition: Instant,
		loadSize: Int,
		asEndPosition: Boolean,
	): Result<List<Order>> {
		return fireStoreOrderApi
			.getFinishedOrdersPaged(
				startPosition,
				loadSize,
				asEndPosition,
				FirestoreOrderApi.Relation.DRIVER,
			)
			.mapResult { dtoList -> dtoList.asyncMap { fillNestedObjects(it, true) }.awaitAll() }
	}

	override suspend fun getDriverActiveOrder(): Result<Order> {
		// The active order is returned without customer or driver, even though it has a driver
		// relation.
		return fireStoreOrderApi
			.getActiveOrder(FirestoreOrderApi.Relation.DRIVER)
			.mapResult { fillNestedObjects(it, false) }
	}

	override suspend fun setOrderRating(
		orderId: String, byDriver: Boolean, rating: Int, message: String
	): Result<Unit> {
		return remoteOrderApi.rateOrder(orderId, byDriver, rating, message)
	}

	override suspend fun setOrderState(orderId: String, state: Order.State): Result<Unit> {
		// Each settable state has its own remote call. DRIVER_MEETUP uses confirmOrder, the same
		// call as acceptOrderOffer.
		return when (state) {
			DRIVER_MEETUP -> remoteOrderApi.confirmOrder(orderId)
			CUSTOMER_WAIT -> remoteOrderApi.arrivedToCustomer(orderId)
			IN_PROGRESS -> remoteOrderApi.pickupCustomer(orderId)
			COMPLETED -> remoteOrderApi.completeOrder(orderId)
			// These throw instead of returning Result.Error, so a caller passing a cancelled state
			// gets an exception.
			SYSTEM_CANCELLED, CUSTOMER_CANCELLED -> throw RuntimeException("Use specialized function for cancelling order")
			else -> throw RuntimeException("${state.name} state can't be set directly")
		}
	}

	override suspend fun arrivedToWaypoint(orderId: String, waypointIdx: Long): Result<Unit> {
		return remoteOrderApi.arrivedToWaypoint(orderId, waypointIdx)
	}

	override suspend fun getDriverOrdersBetween(from: Instant, to: Instant): Flow<List<Order>> {
		return fireStoreOrderApi.getOrdersBetween(from, to, FirestoreOrderApi.Relation.DRIVER)
			.asDomain()
	}

	/**
	 * Accepting an offer is the same remote call as setting DRIVER_MEETUP.
	 */
	override suspend fun acceptOrderOffer(orderId: String): Result<Unit> {
		return remoteOrderApi.confirmOrder(orderId)
	}

	override suspend fun driverCancelOrder(
		orderId: String,
		cancelOrderReason: CancelOrderReason,
		message: String?,
		type: CancelOrderType
	): Result<Unit> {
		// The cancel type is sent as its enum name, and the reason as its toString text.
		return remoteOrderApi.driverCancelOrder(
			orderId,
			type.name,
			cancelOrderReason.toString(),
			message
		)
	}

	override suspend fun customerCancelOrder(orderId: String): Result<Unit> {
		return remoteOrderApi.customerCancelOrder(orderId)
	}

	override suspend fun updateCancellationOrderReason(
		orderId: String,
		reason: CancelOrderReason,
		message: String?
	): Result<Unit> {
		return remoteOrderApi.updateCancellationOrderReason(orderId, reason.toString(), message)
	}

	override suspend fun getOrderCancellationPenalty(orderId: String): Result<Order.CancellationPenalty> {
		// Only a successful result or an error's partial data is converted to the domain penalty.
		return remoteOrderApi
			.getOrderCancellationPenalty(orderId)
			.mapResult { it.toDomain() }
	}

	override suspend fun createOrder(
		fareId: String,
		from: LocationPlace,
		waypoints: List<LocationPlace>?,
		to: LocationPlace,
		promoCode: String?,
		paymentMethod: String,
		currency: String,
		stripePaymentMethodId: String?
	): Result<String> = remoteOrderApi
		.createOrder(
			fareId,
			from.toDto(),
			waypoints?.map(LocationPlace::toDto),
			to.toDto(),
			promoCode,
			paymentMethod,
			currency,
			stripePaymentMethodId,
		)

	/**
	 * Waypoints are optional; when null, null is sent rather than an empty list.
	 */
	override suspend fun getRouteInfo(
		from: LocationPlace,
		to: LocationPlace,
		waypoints: List<LocationPlace>?,
		promoCode: String?,
	): Result<OrderRouteInfo> = remoteOrderApi
		.getRouteInfo(
			from.toDto(),
			to.toDto(),
			waypoints?.map(LocationPlace::toDto),
			promoCode,
		)
		.mapResult { it.asDomain }

	override suspend fun getLatestOrderFlowForCustomerWithDriver(id: String): Flow<Result<Order>> {
		// For orders in these states the driver is not fetched.
		val finalStates = arrayOf(
			COMPLETED,
			SYSTEM_CANCELLED,
			DRIVER_CANCELLED,
			CUSTOMER_CANCELLED,
		)
		val customerOrderDtoFlow = fireStoreOrderApi.getLatestOrderFlowForCustomer(id)
		// Emits the latest order with its driver while that order is not in a final state. One
		// subscription gives both, so an order is never paired with the driver of another update.
		return channelFlow<Result<Order>> {
			// collectLatest cancels a driver lookup still running for an older update when a newer
			// order arrives, so an update is sent only after its own lookup finishes.
			customerOrderDtoFlow.collectLatest { orderResult ->
				val orderDto = orderResult.getOrNull()
				val driverId = orderDto?.driverId
				val driver = if (
					orderDto == null ||
					driverId == null ||
					orderDto.toDomain(null, null, null).state in finalStates
				) {
					null
				} else {
					// If the driver request fails, the order is still sent, with a null driver.
					remoteDriverApi.getDriverById(driverId).mapResult(DriverDto::toDomain).getOrNull()
				}
				// An error result is sent too, and any partial order it carries gets the same
				// driver.
				send(orderResult.mapResult { it.toDomain(null, driver, null) })
			}
		}
	}

	private fun Flow<List<OrderDto>>.asDomain(
		fetchCustomer: Boolean = false
	): Flow<List<Order>> {
		// Each new list emission converts the orders again and repeats the customer lookups, one
		// after another.
		return map { dtoList -> dtoList.map { fillNestedObjects(it, fetchCustomer) } }
	}

	internal suspend fun fillNestedObjects(
		dto: OrderDto,
		fetchCustomer: Boolean,
		fetchDriver: Boolean = false
	): Order {
		// The customer is fetched only if the flag is set and the order has a customer id; for
		// example, fetchCustomer true with a null customerId makes no request.
		val customer = dto.customerId?.takeIf { fetchCustomer }?.let {
			remoteCustomerApi.getCustomer(it).mapResult(CustomerDto::toDomain).getOrNull()
		}
		val driver = dto.driverId?.takeIf { fetchDriver }?.let {
			remoteDriverApi.getDriverById(it).mapResult(DriverDto::toDomain).getOrNull()
		}
		// fareCategory is always null here, so no order read through this repository carries one.
		return dto.toDomain(customer = customer, driver = driver, fareCategory = null)
	}
}
