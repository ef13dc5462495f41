/*
 * Creates a DismissCancelPenaltyUseCase around the scope's OrderStateRepository. The invoke return
 * type is narrower than Any, which Kotlin allows as a covariant override, so code holding this
 * class directly gets the concrete type.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel.DismissCancelPenaltyUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DismissCancelPenaltyUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DismissCancelPenaltyUseCase {
        val repository = scope.get<OrderStateRepository>()

        return DismissCancelPenaltyUseCase(repository)
    }
}
