/*
 * Declares the suspending customer operations, each reporting success or failure through Result
 * instead of throwing: creation, profile edits, favourite-address slots addressed by index, and
 * customer lookups.
 */
package cz.dorrevio.taxi.core.customer.domain

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.dorrevio.taxi.core.customer.domain.model.Customer

interface CustomerRepository {
  suspend fun createCustomer(
    firstName: String?,
    lastName: String?,
    phoneNumber: String,
    email: String?,
  ): Result<Unit>

  /**
   * lastName defaults to null, so callers may omit it, while email and firstName stay required.
   */
  suspend fun updateCustomerProfile(
    email: String,
    firstName: String,
    lastName: String? = null
  ): Result<Unit>

  suspend fun updateFavouriteAddress(index: Int, address: Location): Result<Unit>

  suspend fun deleteFavouriteAddress(index: Int): Result<Unit>

  suspend fun getCurrentCustomerId(): Result<String>

  suspend fun getCustomer(id: String): Result<Customer>
}
