/*
 * Builds a ConfirmOrderUseCase for Koin by resolving its two dependencies from the given scope;
 * the call parameters are ignored.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.usecase.ConfirmOrderUseCase
import cz.dorrevio.taxi.core.payment.domain.usecases.GetSelectedPaymentMethodUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private class ConfirmOrderUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The arguments are positional, so their order must match the ConfirmOrderUseCase
        // constructor.
        return ConfirmOrderUseCase(
                scope.get<OrderStateRepository>(),
                scope.get<GetSelectedPaymentMethodUseCase>()
        )
    }
}
