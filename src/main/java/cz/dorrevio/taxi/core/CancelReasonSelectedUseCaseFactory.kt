/*
 * Supplies Koin with a CancelReasonSelectedUseCase wired to the OrderStateRepository found in the
 * calling scope; passed parameters are not read, and a missing repository definition makes Koin's
 * get throw.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel.CancelReasonSelectedUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CancelReasonSelectedUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CancelReasonSelectedUseCase {
        val repository = scope.get<OrderStateRepository>()

        return CancelReasonSelectedUseCase(repository)
    }
}
