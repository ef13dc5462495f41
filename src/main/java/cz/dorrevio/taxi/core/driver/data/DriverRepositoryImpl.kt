/*
 * Implements the driver repository by delegating to a remote driver API, a Firestore driver API,
 * an auth source and a messaging API, and converts DTO results into domain models where needed.
 * Calls that act on the signed-in driver first resolve the uid from the auth source and return its
 * error if that fails. Error results keep any partial payload, mapped to the domain type, so
 * callers can still read it.
 */
package cz.dorrevio.taxi.core.driver.data

import cz.dorrevio.taxi.core.auth.data.AuthSource
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.common.data.FirebaseMessagingApi
import cz.dorrevio.taxi.core.company.data.dto.CarDto
import cz.dorrevio.taxi.core.company.domain.model.Car
import cz.dorrevio.taxi.core.driver.data.api.FirestoreDriverApi
import cz.dorrevio.taxi.core.driver.data.api.RemoteDriverApi
import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.model.Driver
import cz.dorrevio.taxi.core.driver.domain.model.DriverOrderStats
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

class DriverRepositoryImpl(
    private val authSource: AuthSource,
    private val firebaseMessagingApi: FirebaseMessagingApi,
    private val fireStoreDriverApi: FirestoreDriverApi,
    private val remoteDriverApi: RemoteDriverApi
) : DriverRepository {
    /**
     * Maps both outcomes to the domain Driver, and on error also converts the optional partial
     * payload instead of dropping it, so an Error may still carry a Driver.
     */
    override suspend fun getDriver(id: String): Result<Driver> =
        when (val result = remoteDriverApi.getDriverById(id)) {
            is Result.Error -> Result.Error(result.error, result.data?.toDomain())
            is Result.Success -> Result.Success(result.data.toDomain())
        }

    /**
     * Works in two steps: resolve the signed-in uid, then fetch that driver. An auth failure
     * returns its error with no data, while a fetch failure keeps the mapped partial driver.
     */
    override suspend fun getCurrentDriver() =
        when (val uid = authSource.currentUid()) {
            is Result.Error -> Result.Error(uid.error)
            is Result.Success -> when (val result = remoteDriverApi.getDriverById(uid.data)) {
                is Result.Error -> Result.Error(result.error, result.data?.toDomain())
                is Result.Success -> Result.Success(result.data.toDomain())
            }
        }

    /**
     * The uid is read once, when the flow is built, not on each collection. Without a uid this
     * returns an empty flow that completes without emitting, so collectors get no error. Each raw
     * value becomes a Driver.State through toState. distinctUntilChanged drops consecutive equal
     * results, so identical repeated snapshots trigger no new emission.
     */
    override fun getCurrentDriverStateFlow(): Flow<Result<Driver.State>> =
        authSource.currentUid().getOrNull()?.let { uid ->
            fireStoreDriverApi.getDriverStateFlow(uid).map { result ->
                when (result) {
                    is Result.Error -> Result.Error(
                        result.error,
                        result.data?.let { Driver.State.toState(it) })

                    is Result.Success -> Result.Success(Driver.State.toState(result.data))
                }
            }.distinctUntilChanged()
        } ?: emptyFlow()

    /**
     * Passes every field through by name; only id and phone are non-null.
     */
    override suspend fun signInDriver(
        id: String,
        firstName: String?,
        lastName: String?,
        email: String?,
        phone: String,
        companyId: String?,
        fcmToken: String?
    ): Result<Unit> = remoteDriverApi.signInDriver(
        id = id,
        firstName = firstName,
        lastName = lastName,
        email = email,
        phone = phone,
        companyId = companyId,
        fcmToken = fcmToken
    )

    override suspend fun startDriving(latitude: Double, longitude: Double, odoStart: Long) =
        remoteDriverApi.startDriving(latitude, longitude, odoStart)

    override suspend fun endDriving(
        odoEnd: Long,
        fuelCost: Long?,
        fuelValue: Double?,
        otherCost: Long?,
        otherDescription: String?
    ): Result<Unit> =
        remoteDriverApi.endDriving(odoEnd, fuelCost, fuelValue, otherCost, otherDescription)

    override suspend fun updateDriverLocation(
        latitude: Double,
        longitude: Double
    ): Result<Unit> = remoteDriverApi.updateDriverLocation(latitude, longitude)

    /**
     * Converts each car DTO; a partial list on error is converted element by element too.
     */
    override suspend fun getMyCars(): Result<List<Car>> =
        when (val result = remoteDriverApi.getMyCars()) {
            is Result.Error -> Result.Error(result.error, result.data?.map { it.toDomain() })
            is Result.Success -> Result.Success(result.data.map { it.toDomain() })
        }

    /**
     * Builds the DTO here and widens the year from Int to Long to fit CarDto, for example 2019
     * becomes 2019L.
     */
    override suspend fun addCar(plate: String, brand: String, model: String, year: Int, color: String) =
        remoteDriverApi.addCar(CarDto(plate = plate, brand = brand, model = model, year = year.toLong(), color= color))

    override suspend fun getDeviceFcmToken(): Result<String> = firebaseMessagingApi.getDeviceFcmToken()

    /**
     * Writes the token under the signed-in uid through Firestore rather than the remote API. If
     * the uid cannot be resolved, the auth error is returned and nothing is written.
     */
    override suspend fun setDriverFcmToken(
        token: String
    ) = when (val uidResult = authSource.currentUid()) {
        is Result.Error -> Result.Error(uidResult.error, uidResult.data?.let {})
        is Result.Success -> fireStoreDriverApi.setDriverFcmToken(uidResult.data, token)
    }

    override suspend fun updateDriverProfile(firstName: String, lastName: String, email: String) =
        remoteDriverApi.updateDriverProfile(firstName, lastName, email)

    override suspend fun setCompany(companyId: String) = remoteDriverApi.setCompany(companyId)
    override suspend fun setCar(carId: String) = remoteDriverApi.setCar(carId)
    override suspend fun setRegion(regionId: String) = remoteDriverApi.setRegion(regionId)

    override suspend fun uploadProfilePicture(byteArray: ByteArray): Result<String> =
        remoteDriverApi.uploadProfilePicture(byteArray)


    /**
     * Converts the report for the begin to end range into domain stats, and keeps a converted
     * partial result on error.
     */
    override suspend fun getDriversReport(begin: Long, end: Long): Result<DriverOrderStats> {
        return when (val result = remoteDriverApi.getDriversReport(begin, end)) {
            is Result.Error -> Result.Error(result.error, result.data?.toDomain())
            is Result.Success -> Result.Success(result.data.toDomain())
        }
    }
}
