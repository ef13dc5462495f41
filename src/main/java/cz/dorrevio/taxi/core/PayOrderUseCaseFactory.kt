/*
 * Builds a PayOrderUseCase out of three other use cases, all resolved from the same Koin scope,
 * rather than directly from a repository.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.domain.usecase.ConfirmOrderUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.paying.PayOrderUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.paying.PayWithGooglePayUseCase
import cz.dorrevio.taxi.core.payment.domain.usecases.GetSelectedPaymentMethodUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PayOrderUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PayOrderUseCase {
        val getSelectedPaymentMethodUseCase: GetSelectedPaymentMethodUseCase = scope.get()
        val confirmOrderUseCase: ConfirmOrderUseCase = scope.get()
        // The payment-method lookup, confirmation and Google Pay use cases must each have a
        // definition in this scope; if one is missing, get throws and no PayOrderUseCase is built.
        val payWithGooglePayUseCase: PayWithGooglePayUseCase = scope.get()

        return PayOrderUseCase(getSelectedPaymentMethodUseCase, confirmOrderUseCase, payWithGooglePayUseCase)
    }
}
