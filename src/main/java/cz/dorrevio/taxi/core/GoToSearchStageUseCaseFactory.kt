/*
 * Produces a GoToSearchStageUseCase backed by the OrderStateRepository resolved from the supplied
 * Koin scope, ignoring any runtime parameters handed to the factory.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.usecase.GoToSearchStageUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GoToSearchStageUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GoToSearchStageUseCase {
        val repository = scope.get<OrderStateRepository>()

        return GoToSearchStageUseCase(repository)
    }
}
