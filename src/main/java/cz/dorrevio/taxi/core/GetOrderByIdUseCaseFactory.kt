/*
 * Koin definition that builds GetOrderByIdUseCase with the OrderRepository resolved from the
 * scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.usecase.GetOrderByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetOrderByIdUseCaseFactory :
    Function2<Scope, ParametersHolder, GetOrderByIdUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetOrderByIdUseCase {
        // This use case's constructor names the argument repo, unlike the other order factories.
        return GetOrderByIdUseCase(
            repo = scope.get<OrderRepository>()
        )
    }

}
