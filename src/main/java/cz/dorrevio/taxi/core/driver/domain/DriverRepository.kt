/*
 * Declares the driver-side data contract. It offers one-shot suspend calls that each return a
 * Result, plus a Flow for watching the current driver's state. Calls cover looking up drivers,
 * starting and ending a shift with odometer readings, location updates, sign-in, profile and
 * photo, cars, company, region, push tokens, and an order report over a begin-to-end range.
 */
package cz.dorrevio.taxi.core.driver.domain

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.company.domain.model.Car
import cz.dorrevio.taxi.core.driver.domain.model.Driver
import cz.dorrevio.taxi.core.driver.domain.model.DriverOrderStats
import kotlinx.coroutines.flow.Flow

interface DriverRepository {

    suspend fun getCurrentDriver(): Result<Driver>

    suspend fun getDriver(id: String): Result<Driver>

    /**
     * Unlike the other reads, this is not a suspend call and returns a stream, so each new
     * Driver.State arrives as its own Result.
     */
    fun getCurrentDriverStateFlow(): Flow<Result<Driver.State>>

    suspend fun startDriving(
        latitude: Double,
        longitude: Double,
        odoStart: Long,
    ): Result<Unit>

    /**
     * Only the closing odometer reading is required here; fuel and other cost details default to
     * null when the caller leaves them out.
     */
    suspend fun endDriving(
        odoEnd: Long,
        fuelCost: Long? = null,
        fuelValue: Double? = null,
        otherCost: Long? = null,
        otherDescription: String? = null,
    ): Result<Unit>

    suspend fun updateDriverLocation(latitude: Double, longitude: Double): Result<Unit>

    suspend fun signInDriver(
        id: String,
        firstName: String? = null,
        lastName: String? = null,
        email: String? = null,
        phone: String,
        companyId: String? = null,
        fcmToken: String? = null,
    ): Result<Unit>

    suspend fun uploadProfilePicture(byteArray: ByteArray): Result<String>

    suspend fun getMyCars(): Result<List<Car>>

    suspend fun addCar(
        plate: String,
        brand: String,
        model: String,
        year: Int,
        color: String,
    ): Result<Unit>

    suspend fun setCar(carId: String): Result<Unit>

    suspend fun setCompany(companyId: String): Result<Unit>

    suspend fun setDriverFcmToken(token: String): Result<Unit>

    suspend fun getDeviceFcmToken(): Result<String>

    suspend fun updateDriverProfile(
        firstName: String,
        lastName: String,
        email: String,
    ): Result<Unit>

    suspend fun getDriversReport(
        begin: Long,
        end: Long
    ): Result<DriverOrderStats>

    suspend fun setRegion(regionId: String): Result<Unit>
}
