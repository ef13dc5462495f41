/*
 * Builds a DismissErrorUseCase for Koin from the scope's OrderStateRepository; the call parameters
 * are unused.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.usecase.DismissErrorUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private class DismissErrorUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Koin's get throws if the scope has no OrderStateRepository definition.
        return DismissErrorUseCase(
                scope.get<OrderStateRepository>()
        )
    }
}
