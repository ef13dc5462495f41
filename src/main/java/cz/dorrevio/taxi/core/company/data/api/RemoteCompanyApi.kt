/*
 * Declares the remote calls for companies and their cars, each suspending and wrapping its DTO
 * payload in Result for the repository to convert.
 */
package cz.dorrevio.taxi.core.company.data.api

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.company.data.dto.CarDto
import cz.dorrevio.taxi.core.company.data.dto.CompanyDto

interface RemoteCompanyApi {
    
    suspend fun getCompanies(): Result<List<CompanyDto>>
    
    suspend fun getCompany(companyId: String): Result<CompanyDto>
    
    suspend fun getCompanyCars(companyId: String): Result<List<CarDto>>
    
    suspend fun addCar(car: CarDto): Result<Unit>
}
