/*
 * Koin definition that builds GetCancelledOrderFlowUseCase, which depends only on
 * GetEventFlowUseCase rather than on a repository.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.notification.usecase.GetEventFlowUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.GetCancelledOrderFlowUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetCancelledOrderFlowUseCaseFactory :
    Function2<Scope, ParametersHolder, GetCancelledOrderFlowUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetCancelledOrderFlowUseCase {
        // The event flow use case is also resolved through Koin, so its own dependencies must be
        // registered as well.
        return GetCancelledOrderFlowUseCase(
            getEventFlow = scope.get<GetEventFlowUseCase>()
        )
    }

}
