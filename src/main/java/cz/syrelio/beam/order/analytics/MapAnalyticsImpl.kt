/*
 * Sends each order lifecycle call as one Firebase Analytics event, turning domain values into
 * string or long parameters. Every event about a specific order passes its id under the standard
 * transaction id parameter, so events for one order can be joined. Calls are independent and keep
 * no state between them.
 */
package cz.syrelio.beam.order.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod
import cz.dorrevio.taxi.core.promo.domain.model.PromoCode
import kotlin.time.Duration

class MapAnalyticsImpl(
    private val analytics: FirebaseAnalytics
) : MapAnalytics {

    override fun orderEdited(byButton: Boolean) {
        analytics.logEvent("cust_route_edited") {
            param("source", if (byButton) "button" else "waypoint")
        }
    }

    override fun orderSubmitted(
        paymentMethod: PaymentMethod?,
        price: Long,
        waitTime: Long,
        routeLength: Long,
        waypointNumber: Int,
        promoCode: PromoCode?,
        promoCodeOwnedNumber: Int,
        orderId: String
    ) {
        analytics.logEvent("cust_order_submit") {
            // This when is used as a value, so it must cover every payment subtype plus null. A
            // new PaymentMethod subtype will not compile until it gets a label, and a missing
            // method is logged as none.
            param("payment_type", when (paymentMethod) {
                is PaymentMethod.MethodCash -> "cash"
                is PaymentMethod.MethodCard -> "card"
                is PaymentMethod.MethodGooglePay -> "google_pay"
                is PaymentMethod.MethodApplePay -> "apple_pay"
                null -> "none"
            })

            param("price", price)
            param("wait_time", waitTime)
            param("route_length", routeLength)
            // Counts are widened to Long because the param builder has no Int overload.
            param("waypoint_number", waypointNumber.toLong())
            // Only the promo type is logged, never the code itself, and no promo gives none.
            param("promo_code", when (promoCode?.type) {
                PromoCode.Type.Percentage -> "percentage"
                PromoCode.Type.Absolute -> "absolute"
                PromoCode.Type.Fixed -> "fixed"
                null -> "none"
            })

            param("promo_code_owned", promoCodeOwnedNumber.toLong())

            param(FirebaseAnalytics.Param.TRANSACTION_ID, orderId)
        }
    }

    override fun orderCancel(
        stage: MapAnalytics.CancelStage,
        driversPassed: Int?,
        timePassed: Duration,
        orderId: String
    ) {
        analytics.logEvent("cust_order_cancel") {
            param("stage", when (stage) {
                MapAnalytics.CancelStage.SEARCHING -> "search_driver"
                MapAnalytics.CancelStage.CUSTOMER_WAITING -> "customer_waiting"
                MapAnalytics.CancelStage.DRIVER_WAITING -> "driver_waiting"
            })

            // When the driver count is null, the parameter is omitted instead of being sent as
            // zero.
            driversPassed?.let { param("drivers_passed", it.toLong()) }
            // Whole seconds truncate, so 90.9 seconds logs 90.
            param("time_passed", timePassed.inWholeSeconds)

            param(FirebaseAnalytics.Param.TRANSACTION_ID, orderId)
        }
    }

    override fun orderFinished(orderId: String) {
        analytics.logEvent("cust_order_finished") {
            param(FirebaseAnalytics.Param.TRANSACTION_ID, orderId)
        }
    }

    override fun orderRate(rated: Int, hasMessage: Boolean, orderId: String) {
        analytics.logEvent("cust_order_rate") {
            // The rating reuses standard parameter names: the score goes under value, and whether
            // a message was written goes under item variant as "true" or "false".
            param(FirebaseAnalytics.Param.VALUE, rated.toLong())
            param(FirebaseAnalytics.Param.ITEM_VARIANT, hasMessage.toString())
            param(FirebaseAnalytics.Param.TRANSACTION_ID, orderId)
        }
    }
}
