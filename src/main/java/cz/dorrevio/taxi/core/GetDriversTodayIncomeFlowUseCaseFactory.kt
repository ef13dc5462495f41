/*
 * Creates GetDriversTodayIncomeFlowUseCase for Koin. Unlike its neighbours, it is backed by the
 * OrderRepository, not the DriverRepository.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriversTodayIncomeFlowUseCase
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetDriversTodayIncomeFlowUseCaseFactory :
    Function2<Scope, ParametersHolder, GetDriversTodayIncomeFlowUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetDriversTodayIncomeFlowUseCase {
        // The OrderRepository must be registered in the scope, otherwise get throws here.
        return GetDriversTodayIncomeFlowUseCase(scope.get<OrderRepository>())
    }
}
