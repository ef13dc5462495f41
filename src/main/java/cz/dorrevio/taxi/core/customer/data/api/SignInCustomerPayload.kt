/*
 * Serializable body holding the same five values as createCustomer's parameters, with phoneNumber
 * sent under the key phone.
 */
package cz.dorrevio.taxi.core.customer.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class SignInCustomerPayload(
    val firstName: String?,
    val lastName: String?,
    val phone: String,
    val email: String?,
    val fcmToken: String,
)
