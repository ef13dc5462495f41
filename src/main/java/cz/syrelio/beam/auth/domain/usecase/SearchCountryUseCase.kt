package cz.syrelio.beam.auth.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.syrelio.beam.auth.domain.model.Country

class SearchCountryUseCase(
    private val getCountriesUseCase: GetCountriesWithFlagsUseCase
) : UseCaseResult<String, List<Country>>() {

    /**
     * Name and query are both uppercased, so the match ignores case. The full list is fetched on
     * every search.
     */
    override suspend fun doWork(params: String): Result<List<Country>> {
        return Result.Success(
            getCountriesUseCase().filter { it.name.uppercase().contains(params.uppercase()) }
        )
    }
}
