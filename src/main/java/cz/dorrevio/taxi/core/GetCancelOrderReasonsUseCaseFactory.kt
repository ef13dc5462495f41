/*
 * Koin definition that builds GetCancelOrderReasonsUseCase around the OrderRepository resolved
 * from the calling scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.usecase.GetCancelOrderReasonsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetCancelOrderReasonsUseCaseFactory :
    Function2<Scope, ParametersHolder, GetCancelOrderReasonsUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetCancelOrderReasonsUseCase {
        // If no OrderRepository binding is registered, scope.get throws here, so the repository
        // must be declared in a loaded module.
        return GetCancelOrderReasonsUseCase(
            repository = scope.get<OrderRepository>()
        )
    }

}
