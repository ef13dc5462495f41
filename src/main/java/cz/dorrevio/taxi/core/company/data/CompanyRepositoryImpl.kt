package cz.dorrevio.taxi.core.company.data

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.company.data.api.RemoteCompanyApi
import cz.dorrevio.taxi.core.company.data.dto.CarDto
import cz.dorrevio.taxi.core.company.domain.CompanyRepository
import cz.dorrevio.taxi.core.company.domain.model.Car
import cz.dorrevio.taxi.core.company.domain.model.Company

class CompanyRepositoryImpl(
    private val remoteCompanyApi: RemoteCompanyApi,
) : CompanyRepository {

    override suspend fun getCompanies(): Result<List<Company>> {
        val result = remoteCompanyApi.getCompanies()
        // An Error can still carry partial data; it is converted when non-null, so callers keep it
        // alongside the error.
        return when (result) {
            is Result.Error -> Result.Error(result.error, result.data?.map { it.toDomain() })
            is Result.Success -> Result.Success(result.data.map { it.toDomain() })
        }
    }

    override suspend fun getCompany(companyId: String): Result<Company> {
        val result = remoteCompanyApi.getCompany(companyId)
        return when (result) {
            is Result.Error -> Result.Error(result.error, result.data?.toDomain())
            is Result.Success -> Result.Success(result.data.toDomain())
        }
    }

    override suspend fun getCompanyCars(companyId: String): Result<List<Car>> {
        val result = remoteCompanyApi.getCompanyCars(companyId)
        return when (result) {
            is Result.Error -> Result.Error(result.error, result.data?.map { it.toDomain() })
            is Result.Success -> Result.Success(result.data.map { it.toDomain() })
        }
    }

    /**
     * CarDto arguments are positional: color goes before model, and year is widened to Long.
     */
    override suspend fun addCar(
        companyId: String,
        plate: String,
        brand: String?,
        model: String?,
        year: Int,
        color: String?
    ): Result<Unit> {
        // A new car has no id yet; the server assigns it.
        return remoteCompanyApi.addCar(
            CarDto(
                "",
                companyId,
                plate,
                brand,
                color,
                model,
                year.toLong()
            )
        )
    }
}
