/*
 * Feeds every server error type in the table through ErrorResponse.asErrorResult. For each one it
 * checks the exact ErrorResult class and whether the server's message survives: most mapped errors
 * drop it, the order-creation and region errors keep it, and unmapped types fall back to a plain
 * ErrorResult that keeps it.
 */
package cz.dorrevio.taxi.core.base.error.util

import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.error.CustomerError
import cz.dorrevio.taxi.core.base.error.DriverError
import cz.dorrevio.taxi.core.base.error.ImageError
import cz.dorrevio.taxi.core.base.error.OrderError
import cz.dorrevio.taxi.core.base.error.RouteError
import cz.dorrevio.taxi.core.base.error.StripeError
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The last two rows cover types with no ErrorResult subclass of their own. They must map to
 * ErrorResult itself, since the comparison uses exact qualified names and a subclass would fail
 * it.
 */
class ErrorResponseMappingTest {

    /** The server's error type, the ErrorResult it maps to, and whether the server's message is kept. */
    private val table = listOf(
        Triple("LocationNotFound", DriverError.LocationNotFound::class, false),
        Triple("ShiftNotFound", DriverError.ShiftNotFound::class, false),
        Triple("AddressNotFound", DriverError.AddressNotFound::class, false),
        Triple("OdoEndLowerThenStart", DriverError.OdoEndLowerThenStart::class, false),
        Triple("OdoToLongDistance", DriverError.OdoToLongDistance::class, false),
        Triple("DriverNotFound", DriverError.DriverNotFound::class, false),
        Triple("DriverAlreadyDriving", DriverError.DriverAlreadyDriving::class, false),
        Triple("OrderOutsideOfRegion", OrderError.OrderOutsideOfRegion::class, false),
        Triple("CannotCalculatePrice", OrderError.CannotCalculatePrice::class, false),
        Triple("CannotCalculateOrderInfo", OrderError.CannotCalculateOrderInfo::class, false),
        Triple("OrderNotFound", OrderError.OrderNotFound::class, false),
        Triple("PromoCodeNotFound", OrderError.PromoCodeNotFound::class, false),
        Triple("PromoCodeExpired", OrderError.PromoCodeExpired::class, false),
        Triple("NoOrderIdDefined", OrderError.NoOrderIdDefined::class, false),
        Triple("CannotAssignOrderInvalidState", OrderError.CannotAssignOrderInvalidState::class, false),
        Triple("CannotUpdateOrderInvalidDriver", OrderError.CannotUpdateOrderInvalidDriver::class, false),
        Triple("CannotCancelOrder", OrderError.CannotCancelOrder::class, false),
        Triple("CannotUpdateOrderInvalidState", OrderError.CannotUpdateOrderInvalidState::class, false),
        Triple("CannotCancelOrderInvalidDriver", OrderError.CannotCancelOrderInvalidDriver::class, false),
        Triple("CannotCancelOrderAlreadyBeenCancelled", OrderError.CannotCancelOrderAlreadyBeenCancelled::class, false),
        Triple("CannotCreateOrderCustomerAlreadyHaveOrder", OrderError.AlreadyHaveActiveOrder::class, true),
        Triple("CannotCreateOrderCustomerBlocked", OrderError.CustomerBlocked::class, true),
        Triple("CannotCreateOrderNoDrivers", OrderError.NoDrivers::class, true),
        Triple("CannotCreateOrderInvalidPayment", OrderError.CannotCreateOrderInvalidPayment::class, true),
        Triple("PointNotInAnyRegion", OrderError.InvalidRegion::class, true),
        Triple("CannotRateOrderInvalidUser", OrderError.CannotRateOrderInvalidUser::class, false),
        Triple("CannotRateOrderInvalidState", OrderError.CannotRateOrderInvalidState::class, false),
        Triple("CannotFindAddress", RouteError.CannotFindAddress::class, false),
        Triple("CannotFindRoute", RouteError.CannotFindRoute::class, false),
        Triple("CustomerNotFound", CustomerError.CustomerNotFound::class, false),
        Triple("NoStripeId", CustomerError.NoStripeId::class, false),
        Triple("CannotProcessProfilePhotoToBig", ImageError.CannotProcessImageServerToBig::class, false),
        Triple("CannotProcessProfilePhoto", ImageError.CannotProcessImageServer::class, false),
        Triple("CannotCancelPayment", StripeError.CannotCancelPayment::class, false),
        Triple("CannotCreatePayment", StripeError.CannotCreatePayment::class, false),
        Triple("CannotCapturePayment", StripeError.CannotCapturePayment::class, false),
        Triple("CannotCreateRefund", StripeError.CannotCreateRefund::class, false),
        Triple("CannotUpdatePayment", StripeError.CannotUpdatePayment::class, false),
        // Types the app has no error for, and getError's fallback for an unreadable body.
        Triple("InvalidEmail", ErrorResult::class, true),
        Triple("Unknown Error", ErrorResult::class, true),
    )

    @Test
    fun serverErrorTypesMapToErrorResults() {
        // A dropped message is rendered as "null" by the string template. For example, the
        // expected row for OrderNotFound ends in "OrderError.OrderNotFound null", while
        // AlreadyHaveActiveOrder's row ends in "server says".
        val expected = table.map { (type, error, keepsMessage) -> "$type -> ${error.qualifiedName} ${if (keepsMessage) "server says" else null}" }
        // Destructuring keeps only the type. Each type is sent with the message "server says", and
        // the row records the class and message of the mapped result.
        val actual = table.map { (type) ->
            val result = ErrorResponse(type, "server says").asErrorResult
            "$type -> ${result::class.qualifiedName} ${result.message}"
        }
        // Both sides are joined into one string, so a failure shows every mismatched row in one
        // diff instead of stopping at the first.
        assertEquals(expected.joinToString("\n"), actual.joinToString("\n"))
    }
}
