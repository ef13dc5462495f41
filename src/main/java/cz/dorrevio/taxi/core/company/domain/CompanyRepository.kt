/*
 * Suspending contract for company data access, where every call wraps its outcome in Result.
 */
package cz.dorrevio.taxi.core.company.domain

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.company.domain.model.Car
import cz.dorrevio.taxi.core.company.domain.model.Company

interface CompanyRepository {
    /**
     * Year is required here, while Car allows a null year; brand, model and color may be null.
     */
    suspend fun addCar(
        companyId: String,
        plate: String,
        brand: String?,
        model: String?,
        year: Int,
        color: String?,
    ): Result<Unit>
    suspend fun getCompanies(): Result<List<Company>>
    suspend fun getCompany(companyId: String): Result<Company>
    suspend fun getCompanyCars(companyId: String): Result<List<Car>>
}
