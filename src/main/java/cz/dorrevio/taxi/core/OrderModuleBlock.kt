package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.usecase.AcceptOrderOfferUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.ArrivedToWaypointUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.CreateOrderUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.GetActiveOffersUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.GetActiveOrdersFlowUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.GetCancelOrderReasonsUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.GetCancelledOrderFlowUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.GetCompletedOrdersInWeekUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.GetCustomerHistoryOrdersUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.GetDriverActiveOrderUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.GetFinishedOrdersPagedUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.GetOrderByIdUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.GetOrderOfferEventFlowUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.GetOrdersPagedUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.GetRouteInfoUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.InitOrderObservationUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.SetOrderRatingUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.SetOrderStateUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.cancel.DriverCancelOrderUseCase
import org.koin.core.module.Module

/**
 * Registers the order use cases and their repository into the given Koin module. Definitions are
 * resolved lazily, at get() time, so the order of registration here does not matter.
 */
internal object OrderModuleBlock : Function1<Module, Unit> {
  override fun invoke(module: Module) {
    // Every use case is a factory, so each get() builds a fresh instance and callers never share a
    // use case object through Koin.
    module.factory<CreateOrderUseCase>(definition =
        CreateOrderUseCaseDefinition)
    module.factory<GetOrderByIdUseCase>(definition =
        GetOrderByIdUseCaseDefinition)
    module.factory<GetActiveOffersUseCase>(definition =
        GetActiveOffersUseCaseDefinition)
    module.factory<AcceptOrderOfferUseCase>(definition =
        AcceptOrderOfferUseCaseDefinition)
    module.factory<GetActiveOrdersFlowUseCase>(definition =
        GetActiveOrdersFlowUseCaseDefinition)
    module.factory<GetDriverActiveOrderUseCase>(definition =
        GetDriverActiveOrderUseCaseDefinition)
    module.factory<SetOrderRatingUseCase>(definition =
        SetOrderRatingUseCaseDefinition)
    module.factory<GetCancelOrderReasonsUseCase>(definition =
        GetCancelOrderReasonsUseCaseDefinition)
    module.factory<DriverCancelOrderUseCase>(definition =
        DriverCancelOrderUseCaseDefinition)
    module.factory<SetOrderStateUseCase>(definition =
        SetOrderStateUseCaseDefinition)
    module.factory<ArrivedToWaypointUseCase>(definition =
        ArrivedToWaypointUseCaseDefinition)
    module.factory<GetOrderOfferEventFlowUseCase>(
        definition = GetOrderOfferEventFlowUseCaseDefinition)
    module.factory<GetCancelledOrderFlowUseCase>(
        definition = GetCancelledOrderFlowUseCaseDefinition)
    module.factory<InitOrderObservationUseCase>(definition =
        InitOrderObservationUseCaseDefinition)
    module.factory<GetCompletedOrdersInWeekUseCase>(
        definition = GetCompletedOrdersInWeekUseCaseDefinition)
    module.factory<GetOrdersPagedUseCase>(definition =
        GetOrdersPagedUseCaseDefinition)
    module.factory<GetFinishedOrdersPagedUseCase>(
        definition = GetFinishedOrdersPagedUseCaseDefinition)
    module.factory<GetRouteInfoUseCase>(definition =
        GetRouteInfoUseCaseDefinition)
    module.factory<GetCustomerHistoryOrdersUseCase>(
        definition = GetCustomerHistoryOrdersUseCaseDefinition)
    // The only single in this block. It is created once, on first request rather than at startup,
    // and that one repository is injected into every use case above.
    module.single<OrderRepository>(createdAtStart = false, definition =
        OrderRepositoryDefinition)
  }
}
