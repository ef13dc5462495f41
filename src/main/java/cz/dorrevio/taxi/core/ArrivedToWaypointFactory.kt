/*
 * Koin instance factory that builds an ArrivedToWaypointUseCase around the OrderRepository
 * resolved from the given scope; the passed parameters are ignored.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.usecase.ArrivedToWaypointUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ArrivedToWaypointFactory :
        Function2<Scope, ParametersHolder, ArrivedToWaypointUseCase> {

    /**
     * The lookup has no qualifier, so OrderRepository must be registered unqualified or Koin
     * cannot resolve it.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder)
            : ArrivedToWaypointUseCase = ArrivedToWaypointUseCase(
            scope.get(clazz = OrderRepository::class, qualifier = null, parameters = null))

}
