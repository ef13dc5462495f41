/*
 * Looks up one company by its identifier, passing the string parameter straight to the repository
 * and returning that Result without any mapping.
 */
package cz.dorrevio.taxi.core.company.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.company.domain.CompanyRepository
import cz.dorrevio.taxi.core.company.domain.model.Company

class GetCompanyByIdUseCase(private val repository: CompanyRepository) : UseCaseResult<String, Company>() {

    override suspend fun doWork(params: String): Result<Company> {
        return repository.getCompany(params)
    }
}
