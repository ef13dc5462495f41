/*
 * Serializable request body pairing a favourite-address slot index with its new address.
 */
package cz.dorrevio.taxi.core.customer.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class UpdateFavouriteAddressPayload(
    val index: Int,
    val location: AddressPayload,
)
