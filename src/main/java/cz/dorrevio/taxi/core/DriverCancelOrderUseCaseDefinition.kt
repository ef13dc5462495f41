/*
 * Builds a new DriverCancelOrderUseCase for Koin from the OrderRepository resolved in the
 * requesting scope; any parameters passed at injection time are ignored.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.usecase.cancel.DriverCancelOrderUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DriverCancelOrderUseCaseDefinition : Function2<Scope, ParametersHolder, DriverCancelOrderUseCase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): DriverCancelOrderUseCase = DriverCancelOrderUseCase(
    scope.get<OrderRepository>(),
  )
}
