/*
 * Gives Koin a way to build GetActiveOrdersFlowUseCase from the requesting scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.usecase.GetActiveOrdersFlowUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The constructor argument is repository. The scope supplies whichever OrderRepository
 * binding is registered.
 */
internal object GetActiveOrdersFlowUseCaseFactory :
    Function2<Scope, ParametersHolder, GetActiveOrdersFlowUseCase> {
    /**
     * The signature matches Koin's definition shape of a scope plus parameters, so the object can
     * be registered directly in place of a lambda.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetActiveOrdersFlowUseCase {
        return GetActiveOrdersFlowUseCase(
            repository = scope.get<OrderRepository>()
        )
    }

}
