/*
 * Declares suspend calls to the remote backend for driver sign-in, profile, region, company and
 * car selection, location, driving sessions, reports and cars; each call wraps its outcome in
 * Result, with Unit where only success matters.
 */
package cz.dorrevio.taxi.core.driver.data.api

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.company.data.dto.CarDto
import cz.dorrevio.taxi.core.driver.data.dto.DriverDto
import cz.dorrevio.taxi.core.driver.data.dto.DriverOrderStatsDto

interface RemoteDriverApi {

    /**
     * Only id and phone are required; the other fields default to null, so callers pass only what
     * they have.
     */
    suspend fun signInDriver(
        id: String,
        firstName: String? = null,
        lastName: String? = null,
        email: String? = null,
        phone: String,
        companyId: String? = null,
        fcmToken: String? = null
    ): Result<Unit>

    suspend fun setRegion(regionId: String): Result<Unit>

    suspend fun setCompany(companyId: String): Result<Unit>

    suspend fun setCar(carId: String): Result<Unit>

    suspend fun updateDriverProfile(firstName: String, lastName: String, email: String): Result<Unit>

    suspend fun getDriverById(id: String): Result<DriverDto>

    suspend fun updateDriverLocation(latitude: Double, longitude: Double): Result<Unit>

    suspend fun startDriving(latitude: Double, longitude: Double, odoStart: Long): Result<Unit>

    /**
     * Only the odometer end is required; the fuel and other cost details default to null when
     * absent.
     */
    suspend fun endDriving(
        odoEnd: Long, fuelCost: Long? = null, fuelValue: Double? = null, otherCost: Long? = null,
        otherDescription: String? = null,
    ): Result<Unit>

    suspend fun uploadProfilePicture(data: ByteArray): Result<String>

    suspend fun getDriversReport(begin: Long, end: Long): Result<DriverOrderStatsDto>

    suspend fun getMyCars(): Result<List<CarDto>>

    suspend fun addCar(car: CarDto): Result<Unit>
}
