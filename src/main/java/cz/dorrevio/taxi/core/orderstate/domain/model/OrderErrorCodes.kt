/*
 * Holds the string error codes that OrderErrorType.fromString matches to pick a typed error.
 * Matching is exact string equality, so a code must agree character for character or it falls
 * through to GeneralError.
 */
package cz.dorrevio.taxi.core.orderstate.domain.model

object OrderErrorCodes {

  const val NOT_AUTHENTICATED = "not-authenticated"

  const val ORDER_NOT_FOUND = "order-not-found"
  const val ORDER_INVALID_STATE = "order-invalid-state"

  const val CUSTOMER_NOT_FOUND = "customer-not-found"
  const val DRIVER_NOT_FOUND = "driver-not-found"
  const val DRIVER_INVALID_STATE = "driver-invalid-state"

  const val ORDER_VERIFY_PAYMENT_FAILED = "order-verify-payment-stripe-failed"
  const val ORDER_VERIFY_PAYMENT_UNKNOWN = "order-verify-payment-unknown-error"

  const val INVALID_ARGUMENT = "invalid-argument"
  /**
   * No branch in fromString matches this code, PROMO_NOT_FOUND or PROMO_CLAIMED, so all three
   * become GeneralError.
   */
  const val CUSTOMER_STRIPE_REQUIRED = "customer-stripe-required "
  const val STRIPE_DELETE_CARD_FAILED = "stripe-delete-card-failed"

  const val FARE_NOT_FOUND = "fare-not-found"

  const val PROMO_NOT_FOUND = "promo-not-found"
  const val PROMO_CLAIMED = "promo-claimed"
  const val PROMO_USE_FAILED = "promo-use-failed"
  const val PROMO_EXPIRED = "promo-expired"
  const val PROMO_EXHAUSTED = "promo-exhausted"


}
