/*
 * Builds a CancelOrderUseCase for Koin by resolving the OrderStateRepository from the given scope;
 * the parameters holder is ignored, and each call constructs a new instance.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel.CancelOrderUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CancelOrderUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CancelOrderUseCase {
        val repository = scope.get<OrderStateRepository>()

        return CancelOrderUseCase(repository)
    }
}
