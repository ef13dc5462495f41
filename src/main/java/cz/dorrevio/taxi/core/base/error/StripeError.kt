/*
 * Sealed family of payment failures, one subclass per Stripe operation; every subclass passes no
 * message or cause to ErrorResult.
 */
package cz.dorrevio.taxi.core.base.error

import cz.dorrevio.taxi.core.base.ErrorResult

sealed class StripeError(message: String? = null, throwable: Throwable? = null) : ErrorResult(message, throwable) {
    class CannotCreatePayment : StripeError()
    class CannotUpdatePayment : StripeError()
    class CannotCancelPayment : StripeError()
    class CannotCapturePayment : StripeError()
    class CannotCreateRefund : StripeError()
}
