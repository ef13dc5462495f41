package cz.dorrevio.taxi.core.customer.data.dto

import cz.dorrevio.taxi.core.common.data.dto.LocationDto
import cz.dorrevio.taxi.core.common.data.dto.asDomain
import cz.dorrevio.taxi.core.customer.domain.model.Customer
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that leaves any of them
 * out.
 */
@Serializable
data class CustomerDto(
    val id: String = "",
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val rating: Float? = null,
    val stripeCustomerId: String? = null,
    val stripePaymentMethodId: String? = null,
    val lastStripePaymentMethodId: String? = null,
    val firstFavoriteAddress: LocationDto? = null,
    val secondFavoriteAddress: LocationDto? = null
){
    /**
     * Copies fields across by name; a null rating becomes 0f, and each favourite address is
     * converted through asDomain only when present, otherwise it stays null.
     */
    fun toDomain(): Customer {
        return Customer(
            id = id,
            phone = phone,
            firstName = firstName,
            lastName = lastName,
            stripeCustomerId = stripeCustomerId,
            lastStripePaymentMethodId = lastStripePaymentMethodId,
            email = email,
            rating = rating?.toFloat() ?: 0f,
            firstFavouriteAddress = firstFavoriteAddress?.asDomain,
            secondFavouriteAddress = secondFavoriteAddress?.asDomain,
        )
    }
}
