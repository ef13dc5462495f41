/*
 * Creates a ProcessGooglePayResultUseCase from the scope's OrderStateRepository and a
 * ConfirmOrderUseCase.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.usecase.ConfirmOrderUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.paying.ProcessGooglePayResultUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProcessGooglePayResultUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProcessGooglePayResultUseCase {
        val repository = scope.get<OrderStateRepository>()
        // ConfirmOrderUseCase is looked up from the scope as well, the same dependency
        // PayOrderUseCaseFactory requests, so both factories need it registered where they
        // resolve.
        val confirmOrderUseCase = scope.get<ConfirmOrderUseCase>()

        return ProcessGooglePayResultUseCase(repository, confirmOrderUseCase)
    }
}
