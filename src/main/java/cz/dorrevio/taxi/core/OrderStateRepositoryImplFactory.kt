/*
 * Assembles an OrderStateRepositoryImpl for Koin from seven dependencies resolved out of the
 * scope. These are the order repository plus use cases for route info, order creation, planning
 * reset and three cancellation steps; the call parameters are ignored.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.usecase.CreateOrderUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.GetRouteInfoUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.cancel.CustomerCancelOrderUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.cancel.GetOrderCancellationPenaltyUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.cancel.UpdateCancellationOrderReasonUseCase
import cz.dorrevio.taxi.core.orderstate.data.OrderStateRepositoryImpl
import cz.dorrevio.taxi.core.orderstate.domain.usecase.planning.ResetPlanningUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private class OrderStateRepositoryImplFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The arguments are positional, so reordering them breaks the match with the constructor.
        // Every one of the seven lookups needs a definition in the scope, or Koin's get throws and
        // no repository is built.
        return OrderStateRepositoryImpl(
                scope.get<OrderRepository>(),
                scope.get<GetRouteInfoUseCase>(),
                scope.get<CreateOrderUseCase>(),
                scope.get<ResetPlanningUseCase>(),
                scope.get<GetOrderCancellationPenaltyUseCase>(),
                scope.get<CustomerCancelOrderUseCase>(),
                scope.get<UpdateCancellationOrderReasonUseCase>()
        )
    }
}
