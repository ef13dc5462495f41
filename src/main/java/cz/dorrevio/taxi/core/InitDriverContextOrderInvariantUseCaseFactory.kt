/*
 * Assembles InitDriverContextOrderInvariantUseCase for Koin from three other use cases taken from
 * the scope: the driver's active-order lookup, the start-driving action and the event flow source.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.usecase.InitDriverContextOrderInvariantUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.StartDrivingUseCase
import cz.dorrevio.taxi.core.notification.usecase.GetEventFlowUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.GetDriverActiveOrderUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitDriverContextOrderInvariantUseCaseFactory :
    Function2<Scope, ParametersHolder, InitDriverContextOrderInvariantUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): InitDriverContextOrderInvariantUseCase {
        // The arguments are positional and must follow the constructor's order. Each get throws if
        // its use case has no definition, so all three must be registered before this factory
        // runs.
        return InitDriverContextOrderInvariantUseCase(
            scope.get<GetDriverActiveOrderUseCase>(),
            scope.get<StartDrivingUseCase>(),
            scope.get<GetEventFlowUseCase>()
        )
    }
}
