/*
 * Produces user-facing text for feedback report reasons and order-cancel reasons. Report-reason
 * text is read during composition: the primary language of the current context is handed to the
 * reason's own getText. Cancel reasons instead map to string resource IDs, which the caller still
 * has to resolve to text.
 */
package cz.alvelix.taxi.shared.cancelreason.util

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import cz.alvelix.taxi.shared.R
import cz.dorrevio.taxi.core.feedback.domain.model.ReportReason
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderReason

/**
 * Callable only from a composable, because the language comes from LocalContext.
 */
val ReportReason.text: String
    @Composable
    get() {
        val configuration = LocalContext.current.resources.configuration
        // From API 24 the configuration holds a locale list whose first entry is the preferred
        // one; older versions expose only the single deprecated locale field. Only the language
        // code is kept (for example "cs"), and the region is dropped.
        val lang = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            configuration.locales[0].language
        else
            configuration.locale.language

        return this.getText(lang)
    }

/**
 * The when has no else branch, so adding a CancelOrderReason constant breaks compilation until a
 * string is chosen here.
 */
val CancelOrderReason.resId: Int
    get() {
        return when(this) {
            CancelOrderReason.CHANGE_TRANSPORT -> R.string.cancel_ride_option_change_transport
            CancelOrderReason.CHANGE_ROUTE -> R.string.cancel_ride_option_change_route
            CancelOrderReason.TOO_LONG_WAITING_TIME -> R.string.cancel_ride_option_too_long_waiting_time
            CancelOrderReason.DRIVER_NOT_ARRIVING -> R.string.cancel_ride_option_driver_not_ariving
            CancelOrderReason.DRIVER_NOT_ARRIVED -> R.string.cancel_ride_option_driver_not_arrived
            CancelOrderReason.INAPPROPRIATE_BEHAVIOUR_OF_DRIVER -> R.string.cancel_ride_option_inappropriate_behaviour_of_driver
            CancelOrderReason.INAPPROPRIATE_DRIVE_OF_DRIVER -> R.string.cancel_ride_option_inappropriate_drive_of_driver
            CancelOrderReason.DO_NOT_WANT_TO_DRIVE_TO_PICKUP_PLACE -> R.string.cancel_ride_option_do_not_want_to_drive_to_pickup_place
            CancelOrderReason.PRICE_TOO_LOW -> R.string.cancel_ride_option_price_too_low
            CancelOrderReason.INVALID_ORDER_ACCEPT -> R.string.cancel_ride_option_invalid_order_accept
            CancelOrderReason.CAR_BROKEN -> R.string.cancel_ride_option_car_broken
            CancelOrderReason.HEALTH_ISSUES -> R.string.cancel_ride_option_health_issues
            CancelOrderReason.CUSTOMER_IS_NOT_AT_THE_PICKUP_PLACE -> R.string.cancel_ride_option_customer_is_not_at_pickup_point
            CancelOrderReason.INAPPROPRIATE_BEHAVIOUR_OF_CUSTOMER -> R.string.cancel_ride_option_inappropriate_behaviour_of_customer
            CancelOrderReason.CUSTOMER_DO_NOT_WANT_RIDE_ANYMORE -> R.string.cancel_ride_option_customer_do_not_want_ride_anymore
            CancelOrderReason.CUSTOMER_DO_NOT_HAVE_MONEY -> R.string.cancel_ride_option_customer_do_not_have_money
            // These three reasons share the generic "other" label, so the returned ID cannot tell
            // them apart.
            CancelOrderReason.ANOTHER_REASON -> R.string.cancel_ride_option_other
            CancelOrderReason.CANCELLED_WHILE_SEARCHING -> R.string.cancel_ride_option_other
            CancelOrderReason.SYSTEM_CANCEL -> R.string.cancel_ride_option_other
        }
    }
