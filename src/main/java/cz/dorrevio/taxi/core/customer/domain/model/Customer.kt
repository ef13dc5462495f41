/*
 * Holds the customer domain model and a helper that builds a display name from whichever name
 * parts are present.
 */
package cz.dorrevio.taxi.core.customer.domain.model

import cz.dorrevio.taxi.core.common.domain.model.Location

data class Customer(
  val id: String,
  val phone: String?,
  val firstName: String?,
  val lastName: String?,
  val stripeCustomerId: String?,
  val lastStripePaymentMethodId: String?,
  val email: String?,
  val rating: Float = 0F,
  val firstFavouriteAddress: Location?,
  val secondFavouriteAddress: Location?,
)

/**
 * Returns null only when both parts are null. For example, firstName "A" with lastName null gives
 * "A", and both set gives "A B".
 */
fun Customer.fullName(): String? = when {
  firstName == null && lastName == null -> null
  firstName == null -> lastName
  lastName == null -> firstName
  else -> "$firstName $lastName"
}
