package cz.dorrevio.taxi.core.order.data.dto

import cz.dorrevio.taxi.core.common.data.dto.LocationDto
import cz.dorrevio.taxi.core.common.data.dto.asDomain
import cz.dorrevio.taxi.core.common.domain.model.Fare
import cz.dorrevio.taxi.core.common.domain.model.Payment
import cz.dorrevio.taxi.core.customer.domain.model.Customer
import cz.dorrevio.taxi.core.driver.domain.model.Driver
import cz.dorrevio.taxi.core.order.domain.model.Order
import kotlinx.serialization.Serializable

@Serializable
data class OrderDto(
        val id: String,
        val customerId: String? = null,
        val driverId: String? = null,
        val state: String,
        val fare: Long,
        val fareBase: Long,
        val currency: String,
        val route: OrderRouteInfoDto,
        val from: LocationDto,
        val waypoints: List<LocationDto>,
        val currentWaypoint: Long? = null,
        val to: LocationDto,
        val regionId: String,
        val rating: RatingDto?,
        val paymentMethod: String,
        val fareId: String,
        val etaFrom: Long?,
        val etaTo: Long?,
        val dateCreated: Long? = null,
        val dateCompleted: Long? = null,
        val dateDriverAssigned: Long? = null,
        val promoCode: String? = null,
        val stripePayment: PaymentDto? = null,
        val cancellationReason: CancellationReasonDto? = null,
        val receiptUrl: String? = null,
) {

    @Serializable
    data class OrderRouteInfoDto(
            val distance: Long,
            val duration: Long,
            val polyline: String?,
    ) {
        /**
         * Distance and duration are passed through unchanged, without the divide-by-100 applied to
         * order amounts, and polyline may be null.
         */
        fun toDomain() = Order.OrderRouteInfo(distance, duration, polyline)
    }

    @Serializable
    data class RatingDto(
            val driverRating: Int? = null,
            val driverComment: String? = null,
            val customerRating: Int? = null,
            val customerComment: String? = null,
    ) {
        /**
         * All four fields are nullable, so the rating from one party can be present while the
         * other's is still missing.
         */
        fun toDomain() = Order.Rating(driverRating, driverComment, customerRating, customerComment)
    }

    @Serializable
    data class PaymentDto(
            val paymentIntentId: String,
            val paymentMethodId: String? = null,
            val status: String? = null,
            val refundId: String? = null,
            val brand: String? = null,
            val last4: String?,
    ) {
        /**
         * The raw status and brand strings, which may be null, go to the domain converters as they
         * are, and the other fields are copied across.
         */
        fun toDomain() = Payment(
                paymentIntentId,
                paymentMethodId,
                Payment.Status.toState(status),
                refundId,
                Payment.CardBrand.toBrand(brand),
                last4,
        )
    }

    /**
     * Both fields default to null, so an empty object still decodes.
     */
    @Serializable
    data class CancellationReasonDto(
            val type: String? = null,
            val message: String? = null,
    )

    // Amounts arrive in hundredths and are converted to whole units.
    fun toDomain(
            customer: Customer?, driver: Driver?, fareCategory: Fare? = null,
    ) = Order(
            id, customer, driver, Order.State.toState(state),
            (fare.toFloat() / 100f).toLong(), (fareBase.toFloat() / 100f).toLong(), currency,
            route.toDomain(), from.asDomain, waypoints.map(LocationDto::asDomain),
            currentWaypoint,
            to.asDomain, regionId, rating?.toDomain(),
            Order.PaymentMethod.toMethod(paymentMethod), fareCategory, etaFrom, etaTo,
            dateCreated ?: 0L, dateCompleted, dateDriverAssigned, promoCode, stripePayment?.toDomain(),
            receiptUrl
    )


    @Serializable
    data class CancellationPenaltyDto(
            val type: String,
            val fee: Long,
    ) {
        /**
         * Penalty handling depends only on the converted type. The fee is read only for Fee and
         * kept as received, so a Fee type with fee 500 yields Fee(500).
         */
        fun toDomain(): Order.CancellationPenalty {
            return when (Order.CancellationPenalty.PenaltyType.toPenalty(type)) {
                Order.CancellationPenalty.PenaltyType.NoPenalty -> Order.CancellationPenalty.NoPenalty()
                Order.CancellationPenalty.PenaltyType.Fee -> Order.CancellationPenalty.Fee(fee)
                Order.CancellationPenalty.PenaltyType.CustomerBlock -> Order.CancellationPenalty.CustomerBlock()
            }
        }
    }
}
