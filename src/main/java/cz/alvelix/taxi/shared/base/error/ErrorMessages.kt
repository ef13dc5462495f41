/*
 * Maps an ErrorResult to an Android string resource and loads the text for display. The composable
 * overload takes the Context from the current composition and passes it to the Context overload.
 * That overload asks getMessageId for an id and resolves it with getString. getMessageId picks the
 * error family by type and calls that family's getMessageResId, and any other ErrorResult gets the
 * caller's default. Each family mapping is a when expression with no else branch, so it must cover
 * every subtype of its sealed type and will not compile until a new subtype is added.
 */
package cz.alvelix.taxi.shared.base.error

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import cz.alvelix.taxi.shared.R
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.error.AuthError
import cz.dorrevio.taxi.core.base.error.CommonError
import cz.dorrevio.taxi.core.base.error.CustomerError
import cz.dorrevio.taxi.core.base.error.DriverError
import cz.dorrevio.taxi.core.base.error.ImageError
import cz.dorrevio.taxi.core.base.error.NotificationError
import cz.dorrevio.taxi.core.base.error.OrderError
import cz.dorrevio.taxi.core.base.error.RouteError
import cz.dorrevio.taxi.core.base.error.StripeError
import cz.dorrevio.taxi.core.base.error.UpdateError

/**
 * Reads LocalContext, so it can be called only during composition; its default of general_error
 * replaces getMessageId's own default of general_unknown_long_error.
 */
@Composable
fun ErrorResult.localizedMessage(messageId: Int = R.string.general_error): String {
    val context = LocalContext.current
    return localizedMessage(context, messageId)
}

/**
 * Works anywhere a Context is available. The default id is used only for ErrorResult types outside
 * the ten families that getMessageId handles; for example, CommonError.InvalidEmail yields
 * sign_up_error_invalid_email whatever default is passed.
 */
fun ErrorResult.localizedMessage(
    context: Context,
    defaultMessageId: Int = R.string.general_error
): String {
    return context.getString(getMessageId(defaultMessageId))
}

/**
 * The first matching branch wins, so an error that implements two family types gets the mapping of
 * the earlier branch. The default here, general_unknown_long_error, is also the id that
 * reportIfUnknown treats as unmapped when it calls this without arguments.
 */
fun ErrorResult.getMessageId(defaultMessageId: Int = R.string.general_unknown_long_error): Int =
    when (this) {
        is AuthError -> getMessageResId()
        is CommonError -> getMessageResId()
        is CustomerError -> getMessageResId()
        is DriverError -> getMessageResId()
        is ImageError -> getMessageResId()
        is NotificationError -> getMessageResId()
        is OrderError -> getMessageResId()
        is RouteError -> getMessageResId()
        is StripeError -> getMessageResId()
        is UpdateError -> getMessageResId()
        else -> defaultMessageId
    }

/**
 * Both cases resolve to general_unknown_long_error, the same id as the fallback, so
 * reportIfUnknown records their throwable exactly as it would for an unmapped error type.
 */
fun UpdateError.getMessageResId(): Int {
    return when (this) {
        is UpdateError.CannotStartUpdateProcess,
        is UpdateError.NoUpdateAvailableError -> R.string.general_unknown_long_error
    }
}

/**
 * NoNetworkConnection and FailedToConnect share error_network, so the user sees the same text
 * whether the device is offline or the connection failed.
 */
fun CommonError.getMessageResId(): Int {
    return when (this) {
        is CommonError.NoNetworkConnection,
        is CommonError.FailedToConnect -> R.string.error_network

        is CommonError.NoUserLoggedIn -> R.string.error_no_user_logged_in
        is CommonError.InvalidEmail -> R.string.sign_up_error_invalid_email
        is CommonError.MissingRequiredParameter -> R.string.onboarding_error_missing_parameter
        is CommonError.FailedToAutocomplete -> R.string.error_common_failed_autocomplete
    }
}

/**
 * Some login failures reuse texts from other screens: CouldNotCreateDriver takes a driver string,
 * UserAlreadyExists a sign-up string, and ResetPasswordFailed the general email-login message.
 */
fun AuthError.getMessageResId(): Int {
    return when (this) {
        is AuthError.TooManyLoginAttemptsError -> R.string.login_error_blocked
        is AuthError.LoginNetworkError -> R.string.login_error_network
        is AuthError.AppNotAuthorizedError -> R.string.login_error_unauthorized_app
        is AuthError.WrongCodeError -> R.string.login_error_wrong_code
        is AuthError.UserDisabledOrDoesNotExistError -> R.string.login_error_invalid_user
        is AuthError.CouldNotCreateDriver -> R.string.driver_error_could_not_create_driver
        is AuthError.SensitiveActionLoginAgain -> R.string.enable_email_login_error
        is AuthError.EmailIsAlreadyInUse -> R.string.enable_email_login_error_already_in_use
        is AuthError.EmailNotExists -> R.string.error_reset_email_not_exists
        is AuthError.InvalidAuthCredentials -> R.string.login_email_failed_error
        is AuthError.UserAlreadyExists -> R.string.sign_up_error_already_exists
        is AuthError.ResetPasswordFailed -> R.string.login_email_error_message
    }
}

/**
 * The last two cases call error(), which throws IllegalStateException. This means
 * localizedMessage, getMessageId and reportIfUnknown all throw when given
 * NoOrderAvailableAtTheMoment or NoDriverAssignedToOrder, so callers must handle those before
 * asking for a message.
 */
fun OrderError.getMessageResId(): Int {
    return when (this) {
        is OrderError.CannotCreateOrderInvalidPayment -> R.string.error_cannot_create_order_invalid_payment
        is OrderError.InvalidRegion -> R.string.error_invalid_region
        is OrderError.NoDrivers -> R.string.confirm_ride_no_drivers_description
        is OrderError.CustomerBlocked -> R.string.cannot_create_order_user_blocked_description
        is OrderError.AlreadyHaveActiveOrder -> R.string.cannot_create_order_has_active_order_description
        is OrderError.CannotAssignOrderInvalidState -> R.string.error_order_cannot_assign_order_invalid_state
        is OrderError.CannotCalculateOrderInfo -> R.string.error_order_cannot_calculate_order_info
        is OrderError.CannotCalculatePrice -> R.string.error_order_cannot_calculate_price
        is OrderError.CannotCancelOrder -> R.string.error_order_cannot_cancel_order
        is OrderError.CannotCancelOrderAlreadyBeenCancelled -> R.string.error_order_cannot_cancel_order_already_canceled
        is OrderError.CannotCancelOrderInvalidDriver -> R.string.error_order_cannot_cancel_order_invalid_driver
        is OrderError.CannotRateOrderInvalidState -> R.string.error_order_cannot_rate_order_invalid_state
        is OrderError.CannotRateOrderInvalidUser -> R.string.error_order_cannot_rate_order_invalid_user
        is OrderError.CannotUpdateOrderInvalidDriver -> R.string.error_order_cannot_update_order_invalid_driver
        is OrderError.CannotUpdateOrderInvalidState -> R.string.error_order_cannot_update_order_invalid_state
        is OrderError.NoOrderIdDefined -> R.string.error_order_no_order_id_defined
        is OrderError.OrderNotFound -> R.string.error_order_order_not_found
        is OrderError.OrderOutsideOfRegion -> R.string.error_order_order_outside_of_region
        is OrderError.PromoCodeNotFound -> R.string.error_order_promo_code_not_found
        is OrderError.PromoCodeExpired -> R.string.error_order_promo_code_expired
        // These only stand for an empty result and never carry a message
        is OrderError.NoOrderAvailableAtTheMoment,
        is OrderError.NoDriverAssignedToOrder ->
            error("This class should be used as null value for Result only, not as actual error!")
    }
}

/**
 * CannotFindCustomer and CustomerNotFound are separate subtypes with separate strings, so each
 * keeps its own text.
 */
fun CustomerError.getMessageResId(): Int {
    return when (this) {
        is CustomerError.CannotFindCustomerId -> R.string.cannot_find_customer_id
        is CustomerError.CannotFindCustomer -> R.string.cannot_find_customer
        is CustomerError.CustomerNotFound -> R.string.error_customer_customer_not_found
        is CustomerError.NoStripeId -> R.string.error_customer_no_stripe_id
    }
}

/**
 * Mixes value matches with type checks: NotVerified and NoInitialLocation are compared by
 * equality, which covers them for exhaustiveness only as objects, while the other cases use is.
 */
fun DriverError.getMessageResId(): Int {
    return when (this) {
        DriverError.NotVerified -> R.string.driver_error_not_verified
        is DriverError.FcmTokenNotRegistered -> R.string.main_map_error_notification_not_registered
        DriverError.NoInitialLocation -> R.string.driver_error_no_location
        is DriverError.OdoEndLowerThenStart -> R.string.end_shift_invalid_odo_end_error
        is DriverError.OdoToLongDistance -> R.string.end_shift_invalid_odo_to_long_error
        is DriverError.AddressNotFound -> R.string.error_driver_address_not_found
        is DriverError.DriverAlreadyDriving -> R.string.error_driver_driver_already_driving
        is DriverError.DriverNotFound -> R.string.error_driver_driver_not_found
        is DriverError.LocationNotFound -> R.string.error_driver_location_not_found
        is DriverError.ShiftNotFound -> R.string.error_driver_shift_not_found
        is DriverError.NoCurrentShift -> R.string.error_driver_no_current_shift
        is DriverError.NoOdoStart -> R.string.error_driver_no_odo_start
    }
}

/**
 * Each image failure has its own string, so local and server-side processing failures read
 * differently.
 */
fun ImageError.getMessageResId(): Int {
    return when (this) {
        is ImageError.CannotProcessImageLocal -> R.string.error_driver_cannot_process_image_local
        is ImageError.CannotProcessImageServer -> R.string.error_driver_cannot_process_image_server
        is ImageError.CannotProcessImageServerToBig -> R.string.error_driver_cannot_process_image_server_to_big
    }
}

/**
 * Start and stop failures of the location service use location tracker strings; DriverBusy and
 * SystemMuted are matched by value, like the objects in DriverError.
 */
fun NotificationError.getMessageResId(): Int {
    return when (this) {
        is NotificationError.CouldNotStartLocationService -> R.string.location_tracker_error_start_service
        is NotificationError.CouldNotStopLocationService -> R.string.location_tracker_error_stop_service
        NotificationError.DriverBusy -> R.string.location_tracker_error_driver_busy
        NotificationError.SystemMuted -> R.string.notification_error_system_muted
    }
}

/**
 * Keeps a failed address lookup and a failed route search apart with distinct texts.
 */
fun RouteError.getMessageResId(): Int {
    return when (this) {
        is RouteError.CannotFindAddress -> R.string.error_route_cannot_find_address
        is RouteError.CannotFindRoute -> R.string.error_route_cannot_find_route
    }
}

/**
 * Each failing Stripe payment operation has its own text, so the message names the step that
 * failed.
 */
fun StripeError.getMessageResId(): Int {
    return when (this) {
        is StripeError.CannotCancelPayment -> R.string.error_stripe_cannot_cancel_payment
        is StripeError.CannotCapturePayment -> R.string.error_stripe_cannot_capture_payment
        is StripeError.CannotCreatePayment -> R.string.error_stripe_cannot_create_payment
        is StripeError.CannotCreateRefund -> R.string.error_stripe_cannot_create_refund
        is StripeError.CannotUpdatePayment -> R.string.error_stripe_cannot_update_payment
    }
}
