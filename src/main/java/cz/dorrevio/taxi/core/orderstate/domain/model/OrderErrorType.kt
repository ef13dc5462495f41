/*
 * Turns an error code string into a typed order error so callers can branch on known failures.
 * fromString compares the code with OrderErrorCodes constants, and an unknown or null code falls
 * back to GeneralError, which keeps the optional ErrorResult for detail.
 */
package cz.dorrevio.taxi.core.orderstate.domain.model

import cz.dorrevio.taxi.core.base.ErrorResult

sealed class OrderErrorType {
  object CustomerNotFound : OrderErrorType()
  object DriverNotFound : OrderErrorType()
  object DriverInvalidState : OrderErrorType()
  object OrderNotFound : OrderErrorType()
  object OrderInvalidState : OrderErrorType()

  object CardFailed : OrderErrorType()
  object PaymentFailed : OrderErrorType()
  object FareNotFound : OrderErrorType()

  object PromoExpired: OrderErrorType()
  object PromoExhausted: OrderErrorType()
  object PromoUseFailed: OrderErrorType()
  object NotAuthenticated: OrderErrorType()
  object InvalidArgument: OrderErrorType()
  object StripeDeleteCardFailed: OrderErrorType()

  /**
   * The only variant that carries data; as a plain class without equals, two instances are never
   * equal to each other.
   */
  class GeneralError(val errorResult: ErrorResult? = null) : OrderErrorType()

  companion object{
    /**
     * errorResult is used only in the GeneralError fallback; any matched code returns a singleton
     * and drops it.
     */
    fun fromString(code: String?, errorResult: ErrorResult? = null) = when(code) {
      OrderErrorCodes.CUSTOMER_NOT_FOUND -> CustomerNotFound
      OrderErrorCodes.ORDER_INVALID_STATE -> OrderInvalidState
      OrderErrorCodes.DRIVER_NOT_FOUND -> DriverNotFound
      OrderErrorCodes.DRIVER_INVALID_STATE -> DriverInvalidState
      OrderErrorCodes.ORDER_NOT_FOUND -> OrderNotFound

      OrderErrorCodes.PROMO_USE_FAILED -> PromoUseFailed
      OrderErrorCodes.PROMO_EXPIRED -> PromoExpired
      OrderErrorCodes.PROMO_EXHAUSTED -> PromoExhausted
      OrderErrorCodes.NOT_AUTHENTICATED -> NotAuthenticated
      OrderErrorCodes.INVALID_ARGUMENT -> InvalidArgument
      OrderErrorCodes.STRIPE_DELETE_CARD_FAILED -> StripeDeleteCardFailed

      // The payment-failed code maps to CardFailed, while the unknown-error code maps to
      // PaymentFailed; for example, order-verify-payment-stripe-failed yields CardFailed.
      OrderErrorCodes.ORDER_VERIFY_PAYMENT_FAILED -> CardFailed
      OrderErrorCodes.ORDER_VERIFY_PAYMENT_UNKNOWN -> PaymentFailed

      OrderErrorCodes.FARE_NOT_FOUND -> FareNotFound
      else -> GeneralError(errorResult)
    }
  }

}
