/*
 * Resolves OrderStateRepository from the Koin scope and hands it to a new
 * DismissCancelReasonUseCase; the ParametersHolder goes unused, so anything passed through
 * parametersOf at resolution time has no effect here.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel.DismissCancelReasonUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DismissCancelReasonUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DismissCancelReasonUseCase {
        val repository = scope.get<OrderStateRepository>()

        return DismissCancelReasonUseCase(repository)
    }
}
