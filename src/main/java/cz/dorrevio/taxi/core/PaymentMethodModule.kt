/*
 * Registers the payment-method use case as a factory and the payment repository as a singleton
 * bound to its interface.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.payment.data.PaymentRepositoryImpl
import cz.dorrevio.taxi.core.payment.domain.PaymentRepository
import cz.dorrevio.taxi.core.payment.domain.usecases.GetSelectedPaymentMethodFlowUseCase
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf

internal val paymentMethodModule: Module.() -> Unit = {
    factoryOf(::GetSelectedPaymentMethodFlowUseCase)
    singleOf(::PaymentRepositoryImpl) {
        // Injecting either PaymentRepository or PaymentRepositoryImpl yields the same shared
        // instance.
        secondaryTypes += PaymentRepository::class
    }
}
