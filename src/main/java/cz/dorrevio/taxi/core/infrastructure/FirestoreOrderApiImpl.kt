/*
 * Reads and watches taxi orders in the Firestore "orders" collection for the signed-in user, who
 * is matched either as driver through driverRef or as customer through customerRef. Queries are
 * built in layers: getRelatedQuery supplies the ownership filter and an optional descending sort,
 * then state filters, rating filters, date ranges or paging cursors are added on top. One-shot
 * reads return Result values, and FirebaseNetworkException is mapped to NoNetworkConnection. Live
 * reads are callbackFlows whose snapshot listener is removed when the collector stops. Each
 * document goes through toDto, which fills defaults for absent fields.
 */
package cz.dorrevio.taxi.core.infrastructure

import com.google.firebase.FirebaseNetworkException
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query

import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.Result.Error
import cz.dorrevio.taxi.core.base.Result.Success
import cz.dorrevio.taxi.core.base.error.CommonError
import cz.dorrevio.taxi.core.base.error.OrderError
import cz.dorrevio.taxi.core.base.platform.logDebug
import cz.dorrevio.taxi.core.common.data.dto.LatLngDto
import cz.dorrevio.taxi.core.common.data.dto.LocationDto
import cz.dorrevio.taxi.core.infrastructure.common.awaitGet
import cz.dorrevio.taxi.core.infrastructure.common.asTimestamp
import cz.dorrevio.taxi.core.infrastructure.common.getDocumentReferenceOrNull
import cz.dorrevio.taxi.core.infrastructure.common.toMilliseconds
import cz.dorrevio.taxi.core.order.data.api.FirestoreOrderApi
import cz.dorrevio.taxi.core.order.data.dto.OrderDto
import cz.dorrevio.taxi.core.order.domain.model.Order
import cz.dorrevio.taxi.core.order.domain.model.Order.State.COMPLETED
import cz.dorrevio.taxi.core.order.domain.model.Order.State.CUSTOMER_CANCELLED
import cz.dorrevio.taxi.core.order.domain.model.Order.State.CUSTOMER_WAIT
import cz.dorrevio.taxi.core.order.domain.model.Order.State.DRIVER_CANCELLED
import cz.dorrevio.taxi.core.order.domain.model.Order.State.DRIVER_CONFIRM
import cz.dorrevio.taxi.core.order.domain.model.Order.State.DRIVER_MEETUP
import cz.dorrevio.taxi.core.order.domain.model.Order.State.IN_PROGRESS
import cz.dorrevio.taxi.core.order.domain.model.Order.State.SYSTEM_CANCELLED

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await
import kotlinx.datetime.Instant

/**
 * Every query except getLatestOrderFlowForCustomer depends on firebaseAuth.uid at the moment the
 * method is called. If no user is signed in, no query is built.
 */
class FirestoreOrderApiImpl(
    private val firebaseAuth: FirebaseAuth,
    private val fireStore: FirebaseFirestore
) : FirestoreOrderApi {

    companion object {
        /**
         * COMPLETED counts as active. Together with the driverRating null filter in
         * getActiveOrderQuery, a completed order stays active until a driver rating is written.
         */
        private val activeOrderStates =
            Order.State.run { listOf(CUSTOMER_WAIT, DRIVER_MEETUP, IN_PROGRESS, COMPLETED) }
        /**
         * Offers are orders waiting in DRIVER_CONFIRM.
         */
        private val orderOfferStates = Order.State.run { listOf(DRIVER_CONFIRM) }
        /**
         * Used only by getFinishedOrdersPaged. COMPLETED appears here and in activeOrderStates, so
         * a completed order can be returned by both.
         */
        private val finishedOrderStates = Order.State.run {
            listOf(
                COMPLETED,
                CUSTOMER_CANCELLED,
                DRIVER_CANCELLED,
                SYSTEM_CANCELLED
            )
        }
    }

    /**
     * Emits the earliest-created offer on each snapshot, or null when none are left. With no
     * signed-in user, no listener is attached, so the flow emits nothing until it is cancelled.
     * Snapshots that arrive with an error are skipped.
     */
    override fun getOrderOffer(relation: FirestoreOrderApi.Relation): Flow<OrderDto?> = callbackFlow {
        var orderQueryListener: ListenerRegistration? = null
        getOrderOfferQuery(relation)?.apply {
            orderQueryListener = addSnapshotListener { value, _ ->
                value?.let { snapshot ->
                    val orders = snapshot.documents.map { it.toDto() }
                    // sortedBy places a null dateCreated before any timestamp, so an offer without
                    // a creation date wins.
                    trySend(orders.sortedBy { it.dateCreated }.firstOrNull())
                }
            }
        }

        // Keeps the producer suspended until the collector cancels. Removing the listener then
        // stops Firestore callbacks into a closed channel.
        awaitClose {
            orderQueryListener?.remove()
        }
    }

    /**
     * One-shot version of getOrderOffer. It returns every matching offer, without sorting, instead
     * of only the earliest.
     */
    override suspend fun getActiveOrderOffer(relation: FirestoreOrderApi.Relation): Result<List<OrderDto>> {
        return try {
            // A missing user yields an Error carrying no throwable, unlike getOrderListFromQuery,
            // which reports NoUserLoggedIn.
            val query = getOrderOfferQuery(relation) ?: return Error(ErrorResult(message = ""))
            val orders = query.awaitGet().map { it.toDto() }

            Success(orders)
        } catch (t: Throwable) {
            Error(
                when (t) {
                    is FirebaseNetworkException -> CommonError.NoNetworkConnection(t)
                    else -> ErrorResult(throwable = t)
                }
            )
        }
    }

    /**
     * Live list of unrated active orders. It emits an empty list when a snapshot fails.
     */
    override fun getActiveOrders(relation: FirestoreOrderApi.Relation) =
        getOrderListFlowFromQuery(getActiveOrderQuery(relation))

    /**
     * Covers only CUSTOMER_CANCELLED. Driver and system cancellations are not included.
     */
    override fun getCancelledOrdersFlow(relation: FirestoreOrderApi.Relation) =
        getOrderListFlowFromQuery(getCancelledOrderQuery(relation))

    /**
     * Returns the earliest-created active order. This method has no try block, so an exception
     * thrown by await reaches the caller instead of becoming an Error.
     */
    override suspend fun getActiveOrder(relation: FirestoreOrderApi.Relation): Result<OrderDto> {
        val orderResult =
            getActiveOrderQuery(relation)?.get()?.await()

        // Null here means getRelatedQuery found no signed-in user.
        if (orderResult == null) return Error(ErrorResult(message = "Unknown query"))

        return if (orderResult.isEmpty) Error(ErrorResult(message = "No active orders"))
        else Success(
            orderResult.documents.map { it.toDto() }.sortedBy { it.dateCreated }.first()
        )
    }

    /**
     * The dotted path changes only the nested driverRating field and leaves the rest of the rating
     * map as it is. Firestore update fails on a document that does not exist, and that failure
     * comes back as an Error. Once a rating is set, the order no longer matches
     * getActiveOrderQuery.
     */
    override suspend fun setOrderDriverRating(orderId: String, rating: Int): Result<Unit> = try {
        fireStore
            .collection("orders")
            .document(orderId)
            .update("rating.driverRating", rating)
            .await()
        Success(Unit)
    } catch (t: Throwable) {
        Error(
            when (t) {
                is FirebaseNetworkException -> CommonError.NoNetworkConnection(t)
                else -> ErrorResult(throwable = t)
            }
        )
    }

    /**
     * Pages through all of the user's orders sorted newest first, using startPosition as the
     * cursor on the sort field. For example, with sort values 50, 40, 30, 20, 10, a cursor of 30
     * and a loadSize of 2, the forward page is 20, 10 and the backward page (asEndPosition) is 50,
     * 40.
     */
    override suspend fun getOrdersPaged(
        startPosition: Instant,
        loadSize: Int,
        asEndPosition: Boolean,
        relation: FirestoreOrderApi.Relation
    ): Result<List<OrderDto>> =
        getOrderListFromQuery(
            getOrderPagedQuery(startPosition.asTimestamp, loadSize, asEndPosition, relation)
        )

    /**
     * The state filter is added after the limit is built, but Firestore applies filters before
     * limits. Each page therefore holds up to loadSize finished orders.
     */
    override suspend fun getFinishedOrdersPaged(
        startPosition: Instant,
        loadSize: Int,
        asEndPosition: Boolean,
        relation: FirestoreOrderApi.Relation
    ): Result<List<OrderDto>> =
        getOrderListFromQuery(
            getOrderPagedQueryByStates(
                startPosition.asTimestamp,
                loadSize,
                finishedOrderStates,
                asEndPosition,
                relation
            )
        )

    /**
     * Both bounds are inclusive and only COMPLETED orders count. The debug log runs when the flow
     * is created, not when it is collected.
     */
    override fun getOrdersBetween(from: Instant, to: Instant, relation: FirestoreOrderApi.Relation) = getOrderListFlowFromQuery(
        getOrderQueryByStates(listOf(Order.State.COMPLETED), relation)
            ?.whereGreaterThanOrEqualTo("dateCreated", from.asTimestamp)
            ?.whereLessThanOrEqualTo("dateCreated", to.asTimestamp)
    ).also{ logDebug("INCOME", "Query from: ${from.asTimestamp.toDate()} to: ${to.asTimestamp.toDate()}") }

    /**
     * Uses the given customer id instead of the auth uid and ignores order state. limit(1) on the
     * descending dateCreated sort picks the newest order.
     */
    override fun getLatestOrderFlowForCustomer(id: String): Flow<Result<OrderDto>> {
        return callbackFlow<Result<OrderDto>> {
            val query = fireStore
                .collection("customers")
                .document(id)
                .let { document ->
                    fireStore
                        .collection("orders")
                        .whereEqualTo("customerRef", document)
                        .orderBy("dateCreated", Query.Direction.DESCENDING)
                        .limit(1)
                }
            val registration = query
                .addSnapshotListener { value, _ ->
                    value?.documents?.firstOrNull()?.let { doc ->
                        doc.toDto()?.let {
                            trySend(Success(it))
                        } ?: run {
                            trySend(Error(ErrorResult(OrderDto::class.simpleName + " Object is null")))
                        }
                    } ?: run {
                        // Also reached when a snapshot arrives with an error, because value is
                        // then null.
                        trySend(Error(OrderError.NoOrderAvailableAtTheMoment()))
                    }
                }
            awaitClose { registration.remove() }
        }
    }

    /** ----------------
     * -- PRIVATE API --
     * ----------------- */
    private fun getOrderOfferQuery(relation: FirestoreOrderApi.Relation) =
        getOrderQueryByStates(orderOfferStates, relation)

    /**
     * whereEqualTo with null keeps only orders whose rating.driverRating is stored as null.
     */
    private fun getActiveOrderQuery(relation: FirestoreOrderApi.Relation) =
        getOrderQueryByStates(activeOrderStates, relation)?.whereEqualTo("rating.driverRating", null)

    private fun getCancelledOrderQuery(relation: FirestoreOrderApi.Relation) =
        getOrderQueryByStates(listOf(Order.State.CUSTOMER_CANCELLED), relation)

    /**
     * Returns null whenever getRelatedQuery does, so every builder above inherits the no-user
     * case.
     */
    private fun getOrderQueryByStates(
        states: List<Order.State>,
        relation: FirestoreOrderApi.Relation
    ) = getRelatedQuery(relation)?.whereIn("state", states)

    private fun getOrderPagedQuery(
        startPosition: Timestamp,
        loadSize: Int,
        asEndPosition: Boolean,
        relation: FirestoreOrderApi.Relation
    ): Query? {
        // Without asEndPosition, startAfter continues past the cursor into older orders. With
        // asEndPosition, endBefore with limitToLast takes the loadSize entries just before the
        // cursor, which are the newer ones.
        return getRelatedQuery(relation, ordered = true)?.let { query ->
            if (asEndPosition) query.endBefore(startPosition).limitToLast(loadSize.toLong())
            else query.startAfter(startPosition).limit(loadSize.toLong())
        }
    }

    private fun getOrderPagedQueryByStates(
        startPosition: Timestamp,
        loadSize: Int,
        states: List<Order.State>,
        asEndPosition: Boolean,
        relation: FirestoreOrderApi.Relation
    ) = getOrderPagedQuery(
        startPosition, loadSize, asEndPosition, relation
    )?.whereIn("state", states)

    /**
     * ordered is true only for paging. Cursor methods compare startPosition against the sort field
     * chosen here.
     */
    private fun getRelatedQuery(
        relation: FirestoreOrderApi.Relation,
        ordered: Boolean = false
    ): Query? = when (relation) {
        FirestoreOrderApi.Relation.DRIVER -> getDriverRelatedQuery(ordered)
        FirestoreOrderApi.Relation.CUSTOMER -> getCustomerRelatedQuery(ordered)
    }

    /**
     * Orders are sorted by assignment time, not creation time, so a driver's paging cursors refer
     * to dateDriverAssigned. Firestore leaves out documents that lack the orderBy field, so
     * unassigned orders never appear in ordered driver queries.
     */
    private fun getDriverRelatedQuery(ordered: Boolean = false): Query? =
        firebaseAuth.uid?.let { id ->
            fireStore.collection("drivers").document(id).let { document ->
                fireStore
                    .collection("orders")
                    .whereEqualTo("driverRef", document)
                    .let { if (ordered) it.orderBy("dateDriverAssigned", Query.Direction.DESCENDING) else it }
            }
        }

    /**
     * Customers page by dateCreated, the same field used by getOrdersBetween and
     * getLatestOrderFlowForCustomer.
     */
    private fun getCustomerRelatedQuery(ordered: Boolean = false): Query? =
        firebaseAuth.uid?.let { id ->
            fireStore.collection("customers").document(id).let { document ->
                fireStore
                    .collection("orders")
                    .whereEqualTo("customerRef", document)
                    .let { if (ordered) it.orderBy("dateCreated", Query.Direction.DESCENDING) else it }
            }
        }

    /**
     * A null query means nobody is signed in and becomes NoUserLoggedIn. Any other failure during
     * the read is caught and turned into an Error.
     */
    private suspend fun getOrderListFromQuery(query: Query?): Result<List<OrderDto>> =
        if (query != null) {
            try {
                Success(
                    query.awaitGet().documents.mapNotNull {
                        it.toDto()
                    }
                )
            } catch (t: Throwable) {
                Error(
                    when (t) {
                        is FirebaseNetworkException -> CommonError.NoNetworkConnection(t)
                        else -> ErrorResult(throwable = t)
                    }
                )
            }
        } else {
            Error(CommonError.NoUserLoggedIn())
        }


    /**
     * Shared by the list flows. A failed snapshot emits an empty list rather than nothing, so
     * collectors cannot tell an error apart from having no orders.
     */
    private fun getOrderListFlowFromQuery(query: Query?) = callbackFlow {
        var orderQueryListener: ListenerRegistration? = null

        query?.apply {
            orderQueryListener = addSnapshotListener { value, _ ->
                val orders = value?.documents?.map { it.toDto() } ?: emptyList()
                trySend(orders)
            }
        }

        awaitClose {
            orderQueryListener?.remove()
        }
    }

    /**
     * Numeric fields that are absent become 0 and strings become "". A missing from or to location
     * becomes an empty location at latitude 0, longitude 0. fareId is read from the stored field
     * "categoryId". The payment fields come from the nested stripePayment.reservation map.
     */
    private fun DocumentSnapshot.toDto(): OrderDto {
        // Waypoints are read by converting the whole document into LocationWaypoints, which picks
        // up only its waypoints property.
        val waypoints = toObject(LocationWaypoints::class.java)?.waypoints ?: emptyList()
        return OrderDto(
            id = id,
            fare = get("fare", Long::class.java) ?: 0,
            fareBase = get("fareBase", Long::class.java) ?: 0,
            state = get("state", String::class.java) ?: "",
            customerId = getDocumentReferenceOrNull("customerRef")?.id,
            driverId = getDocumentReferenceOrNull("driverRef")?.id,
            route = OrderDto.OrderRouteInfoDto(
                distance = getLong("route.distance") ?: 0,
                duration = getLong("route.duration") ?: 0,
                polyline = getString("route.polyline")
            ),
            from = get("from", FirebaseLocation::class.java)?.toDto() ?: FirebaseLocation().toDto(),
            waypoints = waypoints.map { it.toDto() },
            currentWaypoint = getLong("currentWaypoint"),
            to = get("to", FirebaseLocation::class.java)?.toDto() ?: FirebaseLocation().toDto(),
            regionId = getString("regionId") ?: "",
            rating = get("rating", OrderDto.RatingDto::class.java),
            paymentMethod = getString("paymentMethod") ?: "",
            fareId = getString("categoryId") ?: "",
            etaFrom = getLong("etaFrom") ?: 0,
            etaTo = getLong("etaTo") ?: 0,
            dateCreated = getTimestamp("dateCreated")?.toMilliseconds(),
            dateCompleted = getTimestamp("dateCompleted")?.toMilliseconds(),
            dateDriverAssigned = getTimestamp("dateDriverAssigned")?.toMilliseconds(),
            promoCode = getString("promoCode"),
            stripePayment = OrderDto.PaymentDto(
                paymentIntentId = getString("stripePayment.reservation.paymentIntentId") ?: "",
                paymentMethodId = getString("stripePayment.reservation.paymentMethodId"),
                status = getString("stripePayment.reservation.status"),
                refundId = getString("stripePayment.reservation.refundId"),
                brand = getString("stripePayment.reservation.brand"),
                last4 = getString("stripePayment.reservation.last4")
            ),
            currency = getString("currency") ?: "",
            cancellationReason = get("cancellationReason", OrderDto.CancellationReasonDto::class.java),
            receiptUrl = getString("receiptUrl")
        )
    }

    /**
     * The default value makes Kotlin generate the no-argument constructor that Firestore's
     * toObject needs.
     */
    private class LocationWaypoints(
        val waypoints: List<FirebaseLocation> = emptyList()
    )

    /**
     * Its defaults also give Firestore a no-argument constructor. A stored location without a
     * GeoPoint maps to latitude 0, longitude 0.
     */
    data class FirebaseLocation(
        val location: GeoPoint = GeoPoint(0.0, 0.0),
        val placeId: String? = null,
        val address: String? = null,
        val street: String? = null,
        val city: String? = null,
        val country: String? = null,
        val postalCode: String? = null,
        val placeName: String? = null
    ) {
        /**
         * The stored address field becomes fullAddress. The other fields keep their names.
         */
        fun toDto() = LocationDto(
            latLng = LatLngDto(location.latitude, location.longitude),
            placeId = placeId,
            fullAddress = address,
            street = street,
            city = city,
            country = country,
            postalCode = postalCode,
            placeName = placeName
        )
    }
}
