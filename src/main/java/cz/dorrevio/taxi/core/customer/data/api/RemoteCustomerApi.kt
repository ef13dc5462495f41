/*
 * Declares suspending customer operations that report success or failure through Result; only
 * getCustomer carries data back, while every other call returns Result<Unit>.
 */
package cz.dorrevio.taxi.core.customer.data.api

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.dorrevio.taxi.core.customer.data.dto.CustomerDto

interface RemoteCustomerApi {
    suspend fun getCustomer(id: String): Result<CustomerDto>
    suspend fun updateCustomerProfile(firstName: String?, lastName: String?, email: String?): Result<Unit>
    /**
     * Favourite addresses are addressed by an integer slot index rather than an id.
     */
    suspend fun updateFavouriteAddress(index: Int, location: Location): Result<Unit>
    suspend fun deleteFavouriteAddress(index: Int): Result<Unit>
    /**
     * Phone number and FCM token are required here, while names and email may be null.
     */
    suspend fun createCustomer(
        firstName: String?,
        lastName: String?,
        phoneNumber: String,
        email: String?,
        fcmToken: String,
    ): Result<Unit>
}
