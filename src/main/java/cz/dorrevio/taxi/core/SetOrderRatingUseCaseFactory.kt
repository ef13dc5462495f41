/*
 * Koin definition that builds SetOrderRatingUseCase with the OrderRepository resolved from the
 * requesting scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.usecase.SetOrderRatingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetOrderRatingUseCaseFactory :
    Function2<Scope, ParametersHolder, SetOrderRatingUseCase> {
    /**
     * Injection parameters are ignored, so the scope provides the only constructor input.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SetOrderRatingUseCase {
        return SetOrderRatingUseCase(
            orderRepository = scope.get<OrderRepository>()
        )
    }

}
