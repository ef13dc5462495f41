/*
 * Sealed family of order errors covering creation, pricing, cancelling, rating, assigning,
 * updating and promo codes; every subtype passes null as the throwable, so none wraps an
 * underlying exception.
 */
package cz.dorrevio.taxi.core.base.error

import cz.dorrevio.taxi.core.base.ErrorResult

sealed class OrderError(message: String? = null, t: Throwable? = null) : ErrorResult(message, t) {
    /**
     * These five subtypes, up to AlreadyHaveActiveOrder, take an optional message that is
     * forwarded to ErrorResult; leaving it out gives a null message, the same as the fixed
     * subtypes below.
     */
    class CannotCreateOrderInvalidPayment(message: String? = null) : OrderError(message, null)
    class InvalidRegion(message: String? = null) : OrderError(message, null)
    class NoDrivers(message: String? = null) : OrderError(message, null)
    class CustomerBlocked(message: String? = null) : OrderError(message, null)
    class AlreadyHaveActiveOrder(message: String? = null) : OrderError(message, null)
    /**
     * From here on, every subtype is a parameterless class with both message and throwable fixed
     * to null, so its instances differ only by type.
     */
    class OrderOutsideOfRegion : OrderError(message = null, t = null)
    class NoOrderIdDefined : OrderError(message = null, t = null)
    class CannotCalculateOrderInfo : OrderError(message = null, t = null)
    class CannotCalculatePrice : OrderError(message = null, t = null)
    class OrderNotFound : OrderError(message = null, t = null)
    class CannotCancelOrder : OrderError(message = null, t = null)
    class CannotRateOrderInvalidState : OrderError(message = null, t = null)
    class CannotAssignOrderInvalidState : OrderError(message = null, t = null)
    class CannotRateOrderInvalidUser : OrderError(message = null, t = null)
    class CannotCancelOrderAlreadyBeenCancelled : OrderError(message = null, t = null)
    class CannotCancelOrderInvalidDriver : OrderError(message = null, t = null)
    class CannotUpdateOrderInvalidState : OrderError(message = null, t = null)
    class CannotUpdateOrderInvalidDriver : OrderError(message = null, t = null)
    class NoOrderAvailableAtTheMoment : OrderError(message = null, t = null)
    class NoDriverAssignedToOrder : OrderError(message = null, t = null)
    class PromoCodeNotFound : OrderError(message = null, t = null)
    class PromoCodeExpired : OrderError(message = null, t = null)
}
