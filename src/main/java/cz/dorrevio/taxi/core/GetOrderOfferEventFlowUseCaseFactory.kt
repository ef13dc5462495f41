/*
 * Koin definition that builds GetOrderOfferEventFlowUseCase directly on the EventPipeline rather
 * than on a repository or another use case.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.notification.EventPipeline
import cz.dorrevio.taxi.core.order.domain.usecase.GetOrderOfferEventFlowUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetOrderOfferEventFlowUseCaseFactory :
    Function2<Scope, ParametersHolder, GetOrderOfferEventFlowUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetOrderOfferEventFlowUseCase {
        // The pipeline instance comes from the scope, so it must be registered there.
        return GetOrderOfferEventFlowUseCase(
            eventPipeline = scope.get<EventPipeline>()
        )
    }

}
