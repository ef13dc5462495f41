/*
 * Koin definition that builds an AcceptOrderOfferUseCase, taking its OrderRepository from the
 * scope that asks for it.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.usecase.AcceptOrderOfferUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AcceptOrderOfferUseCaseFactory :
    Function2<Scope, ParametersHolder, AcceptOrderOfferUseCase> {
    /**
     * The parameters passed by callers are ignored, so the scope is the only source of inputs.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AcceptOrderOfferUseCase {
        return AcceptOrderOfferUseCase(
            orderRepository = scope.get<OrderRepository>()
        )
    }

}
