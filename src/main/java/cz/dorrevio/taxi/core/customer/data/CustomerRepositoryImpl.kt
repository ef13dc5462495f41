/*
 * Backs the customer repository with a remote customer API and an auth source. Creating a customer
 * first fetches the device messaging token, then passes it to the remote create call. Reading a
 * customer maps the API model to the domain model, on success and on error alike. Profile and
 * favourite-address changes go straight through to the API.
 */
package cz.dorrevio.taxi.core.customer.data

import cz.dorrevio.taxi.core.auth.data.AuthSource
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.common.data.FirebaseMessagingApi
import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.dorrevio.taxi.core.customer.data.api.RemoteCustomerApi
import cz.dorrevio.taxi.core.customer.domain.CustomerRepository
import cz.dorrevio.taxi.core.customer.domain.model.Customer

class CustomerRepositoryImpl(
    private val remoteCustomerApi: RemoteCustomerApi,
    private val firebaseMessagingApi: FirebaseMessagingApi,
    private val authSource: AuthSource
) : CustomerRepository {

    override suspend fun createCustomer(
        firstName: String?,
        lastName: String?,
        phoneNumber: String,
        email: String?
    ): Result<Unit> {
        // If the token fetch fails, its error is returned and the remote create is never
        // attempted.
        return when (val result = firebaseMessagingApi.getDeviceFcmToken()) {
            is Result.Success -> remoteCustomerApi.createCustomer(
                firstName,
                lastName,
                phoneNumber,
                email,
                result.data
            )
            is Result.Error -> Result.Error(result.error)
        }
    }

    override suspend fun getCustomer(id: String): Result<Customer> {
        return when (val result = remoteCustomerApi.getCustomer(id)) {
            is Result.Success -> Result.Success(result.data.toDomain())
            is Result.Error -> {
                // An error can still carry data. It is mapped as well, so callers keep it, and a
                // null stays null.
                val customer = result.data?.toDomain()
                Result.Error(result.error, customer)
            }
        }
    }

    override suspend fun getCurrentCustomerId(): Result<String> {
        return authSource.currentUid()
    }

    override suspend fun updateCustomerProfile(
        email: String,
        firstName: String,
        lastName: String?
    ): Result<Unit> {
        // The API takes firstName, lastName, email, so the arguments are reordered from this
        // method's parameters.
        return remoteCustomerApi.updateCustomerProfile(firstName, lastName, email)
    }

    override suspend fun updateFavouriteAddress(
        index: Int,
        address: Location
    ): Result<Unit> {
        // The index is passed on unchanged, with no range check here.
        return remoteCustomerApi.updateFavouriteAddress(index, address)
    }

    override suspend fun deleteFavouriteAddress(index: Int): Result<Unit> {
        return remoteCustomerApi.deleteFavouriteAddress(index)
    }
}
