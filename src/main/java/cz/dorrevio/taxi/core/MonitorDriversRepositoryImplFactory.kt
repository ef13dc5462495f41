/*
 * Builds a MonitorDriversRepositoryImpl for Koin from a driver-monitoring API and the use case for
 * the order-state flow, both resolved from the scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.data.MonitorDriversRepositoryImpl
import cz.dorrevio.taxi.core.orderstate.data.api.DriverMonitorApi
import cz.dorrevio.taxi.core.orderstate.domain.usecase.GetOrderStateFlowUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private class MonitorDriversRepositoryImplFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The parameters are ignored, so both dependencies come only from the scope and cannot be
        // overridden per call.
        return MonitorDriversRepositoryImpl(
                scope.get<DriverMonitorApi>(),
                scope.get<GetOrderStateFlowUseCase>()
        )
    }
}
