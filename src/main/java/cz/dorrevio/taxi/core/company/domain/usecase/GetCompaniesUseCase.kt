/*
 * Fetches the full list of companies with no input, handing the call straight to the repository
 * and returning its Result unchanged.
 */
package cz.dorrevio.taxi.core.company.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams
import cz.dorrevio.taxi.core.company.domain.CompanyRepository
import cz.dorrevio.taxi.core.company.domain.model.Company

class GetCompaniesUseCase(private val repository: CompanyRepository) : UseCaseResultNoParams<List<Company>>() {
    override suspend fun doWork(params: Unit): Result<List<Company>> = repository.getCompanies()
}
