/*
 * Koin instance factory that builds a CreateOrderUseCase around the OrderRepository resolved from
 * the calling scope, ignoring any passed parameters.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.usecase.CreateOrderUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateOrderFactory : Function2<Scope, ParametersHolder, CreateOrderUseCase> {

    /**
     * Each invocation creates a new use case; only the repository comes from the scope.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder)
            : CreateOrderUseCase = CreateOrderUseCase(scope.get(clazz =
            OrderRepository::class, qualifier = null, parameters = null))

}
