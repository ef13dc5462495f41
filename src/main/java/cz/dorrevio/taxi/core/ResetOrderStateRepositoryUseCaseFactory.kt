/*
 * Returns a ResetOrderStateRepositoryUseCase built on the OrderStateRepository resolved from the
 * Koin scope; runtime parameters are ignored, and a new use case is constructed on each invoke.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.usecase.ResetOrderStateRepositoryUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ResetOrderStateRepositoryUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ResetOrderStateRepositoryUseCase {
        val repository = scope.get<OrderStateRepository>()

        return ResetOrderStateRepositoryUseCase(repository)
    }
}
