/*
 * Koin definition that builds GetDriverActiveOrderUseCase, handing it the OrderRepository resolved
 * from the current scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.usecase.GetDriverActiveOrderUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetDriverActiveOrderUseCaseFactory :
    Function2<Scope, ParametersHolder, GetDriverActiveOrderUseCase> {
    /**
     * The parameters holder is unused, so the scope is the only source of inputs.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetDriverActiveOrderUseCase {
        return GetDriverActiveOrderUseCase(
            repository = scope.get<OrderRepository>()
        )
    }

}
