/*
 * Koin definition that builds a GetActiveOffersUseCase from the OrderRepository resolved in the
 * requesting scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.usecase.GetActiveOffersUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetActiveOffersUseCaseFactory :
    Function2<Scope, ParametersHolder, GetActiveOffersUseCase> {
    /**
     * Parameters passed at injection time are never read, so every instance depends on the scope
     * alone.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetActiveOffersUseCase {
        return GetActiveOffersUseCase(
            orderRepository = scope.get<OrderRepository>(),
        )
    }

}
