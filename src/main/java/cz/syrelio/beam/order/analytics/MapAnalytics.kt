/*
 * Declares the analytics calls made along an order's life: route edits, submission, cancellation,
 * finish and rating. Every call except route edits carries the order id.
 */
package cz.syrelio.beam.order.analytics

import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod
import cz.dorrevio.taxi.core.promo.domain.model.PromoCode
import kotlin.time.Duration

interface MapAnalytics {
    fun orderEdited(byButton: Boolean)
    fun orderSubmitted(
        paymentMethod: PaymentMethod?,
        price: Long,
        waitTime: Long,
        routeLength: Long,
        waypointNumber: Int,
        promoCode: PromoCode?,
        promoCodeOwnedNumber: Int,
        orderId: String
    )

    fun orderCancel(
        stage: CancelStage,
        driversPassed: Int?,
        timePassed: Duration,
        orderId: String
    )

    fun orderFinished(orderId: String)
    fun orderRate(
        rated: Int,
        hasMessage: Boolean,
        orderId: String
    )

    /**
     * Where in the order flow the customer cancelled. Each value is logged under its own stage
     * string.
     */
    enum class CancelStage {
        SEARCHING, CUSTOMER_WAITING, DRIVER_WAITING
    }
}
