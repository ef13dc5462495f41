/*
 * Wraps the scope's OrderStateRepository in a new PayWithGooglePayUseCase; the type it returns is
 * also one of the dependencies PayOrderUseCaseFactory pulls from the scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.usecase.paying.PayWithGooglePayUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PayWithGooglePayUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PayWithGooglePayUseCase {
        val repository = scope.get<OrderStateRepository>()

        return PayWithGooglePayUseCase(repository)
    }
}
