/*
 * Builds the Koin module for customer and cancellation features. Each use case is a factory, so
 * every injection gets a new instance, while the customer repository is one shared instance. Koin
 * resolves constructor arguments only when an instance is requested, so the order of registrations
 * in this block does not matter.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.customer.data.CustomerRepositoryImpl
import cz.dorrevio.taxi.core.customer.domain.CustomerRepository
import cz.dorrevio.taxi.core.customer.domain.usecase.CreateCustomerUseCase
import cz.dorrevio.taxi.core.customer.domain.usecase.DeleteFavouriteAddressUseCase
import cz.dorrevio.taxi.core.customer.domain.usecase.GetCustomerProfileUseCase
import cz.dorrevio.taxi.core.customer.domain.usecase.UpdateCustomerProfileUseCase
import cz.dorrevio.taxi.core.customer.domain.usecase.UpdateFavouriteAddressUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.cancel.CustomerCancelOrderUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.cancel.GetOrderCancellationPenaltyUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.cancel.UpdateCancellationOrderReasonUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.MonitorAllDriversUseCase

import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

internal val customerModule: Module = module {
    // factoryOf reads the constructor reference, so every constructor parameter must be resolvable
    // from a loaded module.
    factoryOf(::CustomerCancelOrderUseCase)
    factoryOf(::GetOrderCancellationPenaltyUseCase)
    factoryOf(::CreateCustomerUseCase)
    factoryOf(::UpdateCustomerProfileUseCase)
    factoryOf(::GetCustomerProfileUseCase)
    factoryOf(::UpdateCancellationOrderReasonUseCase)
    factoryOf(::DeleteFavouriteAddressUseCase)
    factoryOf(::UpdateFavouriteAddressUseCase)
    factoryOf(::MonitorAllDriversUseCase)
    // bind lets the singleton be injected where the CustomerRepository interface is requested.
    singleOf(::CustomerRepositoryImpl) { bind<CustomerRepository>() }
}
