/*
 * Koin module for the payments screens: it provides a Stripe client and three view models, and
 * Koin resolves each constructor argument with get().
 */
package cz.syrelio.beam.payments.di

import android.content.Context
import cz.syrelio.beam.payments.presentation.card.AddCardViewModel
import cz.syrelio.beam.payments.presentation.methods.vm.PaymentViewModel
import cz.syrelio.beam.payments.presentation.promo.vm.PromoCodeViewModel
import cz.syrelio.beam.payments.stripe.buildStripe
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * With createdAtStart = false, nothing here is built when Koin starts; each instance is made the
 * first time it is requested.
 */
val paymentModule =
    module(createdAtStart = false) {

        // A factory builds a new Stripe client on every lookup, including the stripe = get()
        // below. It needs a Context to be registered, or the lookup fails at runtime.
        factory { buildStripe(get<Context>()) }
        viewModel {
            // Each get() looks up a dependency by the parameter's type, so every use case named
            // here must be declared in some loaded module.
            PaymentViewModel(
                getAllCards = get(),
                deleteCardUseCase = get(),
                selectPaymentMethodUseCase = get(),
                getSelectedPaymentMethodUseCase = get(),
                getAllPromoCodes = get(),
                getSelectedPromoCode = get(),
                selectPromo = get(),
            )
        }

        viewModel {
            AddCardViewModel(
                stripe = get(),
                getCardSetupTokenUseCase = get(),
                selectCardMethodUseCase = get(),
            )
        }

        viewModel {
            PromoCodeViewModel(
                claimPromoCode = get(),
                selectPromoCode = get(),
            )
        }
    }
