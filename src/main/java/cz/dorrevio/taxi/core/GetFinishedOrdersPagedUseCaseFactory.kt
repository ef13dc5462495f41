/*
 * Koin definition that builds GetFinishedOrdersPagedUseCase with the scope's OrderRepository.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.usecase.GetFinishedOrdersPagedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFinishedOrdersPagedUseCaseFactory :
    Function2<Scope, ParametersHolder, GetFinishedOrdersPagedUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetFinishedOrdersPagedUseCase {
        // Only the repository is injected here, with no paging settings, and injection parameters
        // are ignored.
        return GetFinishedOrdersPagedUseCase(
            orderRepository = scope.get<OrderRepository>()
        )
    }

}
