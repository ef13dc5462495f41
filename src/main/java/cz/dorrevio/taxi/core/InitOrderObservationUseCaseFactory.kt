/*
 * Koin definition that builds InitOrderObservationUseCase from four dependencies resolved from the
 * scope: an event sender, the OrderRepository, a driver state flow use case and Crashlytics.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.base.Crashlytics
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriverStateFlowUseCase
import cz.dorrevio.taxi.core.notification.usecase.SendEventUseCase
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.usecase.InitOrderObservationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitOrderObservationUseCaseFactory :
    Function2<Scope, ParametersHolder, InitOrderObservationUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): InitOrderObservationUseCase {
        // The lookups run in the order written, and the first missing binding makes scope.get
        // throw so the use case is never constructed.
        return InitOrderObservationUseCase(
            sendEvent = scope.get<SendEventUseCase>(),
            orderRepository = scope.get<OrderRepository>(),
            driverStateFlow = scope.get<GetDriverStateFlowUseCase>(),
            crashlytics = scope.get<Crashlytics>()
        )
    }

}
