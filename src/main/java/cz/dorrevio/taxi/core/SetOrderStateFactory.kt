/*
 * Koin instance factory producing a SetOrderStateUseCase wired to the unqualified OrderRepository
 * from the given scope; caller parameters are not used.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.usecase.SetOrderStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetOrderStateFactory : Function2<Scope, ParametersHolder, SetOrderStateUseCase> {

    /**
     * A new use case is returned on every call, so nothing is kept here between calls.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder)
            : SetOrderStateUseCase = SetOrderStateUseCase(scope.get(clazz =
            OrderRepository::class, qualifier = null, parameters = null))

}
