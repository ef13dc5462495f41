/*
 * Fetches the cars of one company, forwarding the company identifier string to the repository and
 * returning its Result exactly as received.
 */
package cz.dorrevio.taxi.core.company.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.company.domain.CompanyRepository
import cz.dorrevio.taxi.core.company.domain.model.Car

class GetCompanyCarsUseCase(private val repository: CompanyRepository) : UseCaseResult<String, List<Car>>() {

    override suspend fun doWork(params: String): Result<List<Car>> {
        return repository.getCompanyCars(params)
    }
}
