/*
 * Sealed customer-lookup errors, none with a message or throwable; the two objects are shared
 * singletons, while the two classes give a new instance per failure.
 */
package cz.dorrevio.taxi.core.base.error

import cz.dorrevio.taxi.core.base.ErrorResult

sealed class CustomerError(message: String? = null, t: Throwable? = null) : ErrorResult(message, t) {
    object CannotFindCustomerId : CustomerError(message = null, t = null)
    object CannotFindCustomer : CustomerError(message = null, t = null)
    class NoStripeId : CustomerError(message = null, t = null)
    class CustomerNotFound : CustomerError(message = null, t = null)
}
