/*
 * Fills a Koin module with the order feature's definitions when invoked with that module. Every
 * use case is declared as a factory, so each injection gets a fresh instance built by its named
 * definition object. OrderRepository is declared once as a single, so every use case that asks for
 * it shares one instance. Invoking this only records definitions, and nothing is constructed until
 * a scope resolves one of these types.
 */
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
 * Function1<Module, Unit> has the same shape as a Module.() -> Unit lambda, so this object can be
 * passed wherever a Koin module body is expected.
 */
internal object OrderModuleBlock : Function1<Module, Unit> {
  override fun invoke(module: Module) {
    // The explicit type argument is the key callers resolve by. The definition object must return
    // that type for the call to compile.
    module.factory<CreateOrderUseCase>(definition =
        CreateOrderFactory)
    module.factory<GetOrderByIdUseCase>(definition =
        GetOrderByIdUseCaseFactory)
    module.factory<GetActiveOffersUseCase>(definition =
        GetActiveOffersUseCaseFactory)
    module.factory<AcceptOrderOfferUseCase>(definition =
        AcceptOrderOfferUseCaseFactory)
    module.factory<GetActiveOrdersFlowUseCase>(definition =
        GetActiveOrdersFlowUseCaseFactory)
    module.factory<GetDriverActiveOrderUseCase>(definition =
        GetDriverActiveOrderUseCaseFactory)
    module.factory<SetOrderRatingUseCase>(definition =
        SetOrderRatingUseCaseFactory)
    module.factory<GetCancelOrderReasonsUseCase>(definition =
        GetCancelOrderReasonsUseCaseFactory)
    // DriverCancelOrderUseCaseDefinition takes OrderRepository from the scope, so each new cancel
    // use case receives the single shared repository declared below.
    module.factory<DriverCancelOrderUseCase>(definition =
        DriverCancelOrderUseCaseDefinition)
    module.factory<SetOrderStateUseCase>(definition =
        SetOrderStateFactory)
    module.factory<ArrivedToWaypointUseCase>(definition =
        ArrivedToWaypointFactory)
    module.factory<GetOrderOfferEventFlowUseCase>(
        definition = GetOrderOfferEventFlowUseCaseFactory)
    module.factory<GetCancelledOrderFlowUseCase>(
        definition = GetCancelledOrderFlowUseCaseFactory)
    module.factory<InitOrderObservationUseCase>(definition =
        InitOrderObservationUseCaseFactory)
    module.factory<GetCompletedOrdersInWeekUseCase>(
        definition = GetCompletedOrdersInWeekUseCaseFactory)
    module.factory<GetOrdersPagedUseCase>(definition =
        GetOrdersPagedUseCaseFactory)
    module.factory<GetFinishedOrdersPagedUseCase>(
        definition = GetFinishedOrdersPagedUseCaseFactory)
    module.factory<GetRouteInfoUseCase>(definition =
        GetRouteInfoUseCaseFactory)
    module.factory<GetCustomerHistoryOrdersUseCase>(
        definition = GetCustomerHistoryOrdersUseCaseFactory)
    // createdAtStart = false keeps the repository lazy: it is built on its first request, such as
    // the first use case that needs it, and reused afterwards. It can be declared after the
    // factories that depend on it because dependencies are resolved at request time, not at
    // registration.
    module.single<OrderRepository>(createdAtStart = false, definition =
        OrderRepositoryFactory)
  }
}
