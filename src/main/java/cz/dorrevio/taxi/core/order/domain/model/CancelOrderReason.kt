/*
 * Lists the fixed set of reasons a cancellation can carry. driverCancelOrder and
 * updateCancellationOrderReason in OrderRepository take these reasons.
 */
package cz.dorrevio.taxi.core.order.domain.model

enum class CancelOrderReason {
    CHANGE_TRANSPORT,
    CHANGE_ROUTE,
    TOO_LONG_WAITING_TIME,
    DRIVER_NOT_ARRIVING,
    DRIVER_NOT_ARRIVED,
    INAPPROPRIATE_BEHAVIOUR_OF_DRIVER,
    INAPPROPRIATE_DRIVE_OF_DRIVER,
    DO_NOT_WANT_TO_DRIVE_TO_PICKUP_PLACE,
    PRICE_TOO_LOW,
    INVALID_ORDER_ACCEPT,
    CAR_BROKEN,
    HEALTH_ISSUES,
    CUSTOMER_IS_NOT_AT_THE_PICKUP_PLACE,
    INAPPROPRIATE_BEHAVIOUR_OF_CUSTOMER,
    CUSTOMER_DO_NOT_WANT_RIDE_ANYMORE,
    CUSTOMER_DO_NOT_HAVE_MONEY,
    ANOTHER_REASON,
    CANCELLED_WHILE_SEARCHING,
    SYSTEM_CANCEL,
    ;

    /**
     * Fixes the string form to the constant name, so SYSTEM_CANCEL prints as "SYSTEM_CANCEL".
     */
    override fun toString() = name
}
