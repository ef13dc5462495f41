/*
 * Registers the order-state feature in Koin: each use case is a factory, and the three repository
 * implementations are singletons that are also bound to their domain interfaces. Every use case
 * that asks for one of those interfaces therefore gets the same repository instance. That shared
 * instance is how order, planning and driver-monitoring state is passed between use cases. Use
 * cases themselves are stateless per injection.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.data.MonitorDriversRepositoryImpl
import cz.dorrevio.taxi.core.orderstate.data.OrderStateRepositoryImpl
import cz.dorrevio.taxi.core.orderstate.data.PlanningStateRepositoryImpl
import cz.dorrevio.taxi.core.orderstate.domain.MonitorDriversRepository
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.PlanningStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.usecase.ConfirmOrderUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.DismissErrorUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.DismissRatingUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.GetOrderStateFlowUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.GoToSearchStageUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.ProposeOrderUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.ResetOrderStateRepositoryUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.SetUpOrderStateRepositoryUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel.CancelOrderUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel.CancelReasonSelectedUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel.DismissCancelPenaltyUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel.DismissCancelReasonUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.paying.PayOrderUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.paying.PayWithGooglePayUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.paying.ProcessGooglePayResultUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.planning.DropRouteUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.planning.EditRouteUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.planning.ResetPlanningUseCase
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf

/**
 * The lambda takes Module as its receiver, so it only registers anything when it is invoked on a
 * Module. factoryOf builds a new instance on every injection and resolves constructor parameters
 * from the container at that moment. Registration order inside the block therefore does not
 * matter, but each constructor parameter must be registered somewhere in the container at
 * resolution time.
 */
internal val orderStateModule: Module.() -> Unit = {
    factoryOf(::GetOrderStateFlowUseCase)
    factoryOf(::ResetOrderStateRepositoryUseCase)
    factoryOf(::SetUpOrderStateRepositoryUseCase)
    factoryOf(::ProposeOrderUseCase)
    factoryOf(::GoToSearchStageUseCase)
    factoryOf(::ConfirmOrderUseCase)
    factoryOf(::DismissErrorUseCase)
    factoryOf(::DismissRatingUseCase)
    factoryOf(::EditRouteUseCase)
    factoryOf(::DropRouteUseCase)
    factoryOf(::ResetPlanningUseCase)
    factoryOf(::CancelOrderUseCase)
    factoryOf(::CancelReasonSelectedUseCase)
    factoryOf(::DismissCancelPenaltyUseCase)
    factoryOf(::DismissCancelReasonUseCase)
    factoryOf(::PayOrderUseCase)
    factoryOf(::PayWithGooglePayUseCase)
    factoryOf(::ProcessGooglePayResultUseCase)
    singleOf(::OrderStateRepositoryImpl) {
        // Without this binding, only OrderStateRepositoryImpl would be resolvable. Injecting the
        // interface would then fail at resolution. With it, both types resolve to the one
        // singleton instance.
        secondaryTypes += OrderStateRepository::class
    }
    singleOf(::PlanningStateRepositoryImpl) {
        secondaryTypes += PlanningStateRepository::class
    }
    singleOf(::MonitorDriversRepositoryImpl) {
        secondaryTypes += MonitorDriversRepository::class
    }
}
