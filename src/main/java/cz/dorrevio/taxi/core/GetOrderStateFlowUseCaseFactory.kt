/*
 * Gives Koin a GetOrderStateFlowUseCase built on the scope's OrderStateRepository; each invoke
 * constructs a new use case, while the repository is whatever instance the scope returns.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.usecase.GetOrderStateFlowUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetOrderStateFlowUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetOrderStateFlowUseCase {
        val repository = scope.get<OrderStateRepository>()

        return GetOrderStateFlowUseCase(repository)
    }
}
