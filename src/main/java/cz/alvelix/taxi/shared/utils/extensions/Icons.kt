/*
 * Maps a payment method to a drawable resource id for showing it in the UI. A card method uses its
 * card's brand, and an unknown brand falls back to a generic card image.
 */
package cz.alvelix.taxi.shared.utils.extensions

import cz.alvelix.taxi.shared.R
import cz.dorrevio.taxi.core.card.domain.model.CardBrand
import cz.dorrevio.taxi.core.common.domain.model.Payment
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod

/**
 * The when has no else branch, so adding a PaymentMethod subtype won't compile until it gets an
 * icon here.
 */
val PaymentMethod.icon: Int
    get() = when (this) {
        is PaymentMethod.MethodCash -> R.drawable.ic_cash
        is PaymentMethod.MethodCard -> card.brand.cardBrandIcon
        is PaymentMethod.MethodGooglePay -> R.drawable.ic_gpay_icon
        is PaymentMethod.MethodApplePay -> R.drawable.ic_apple_pay_icon
    }

val CardBrand.cardBrandIcon: Int
    get() = when (this) {
        CardBrand.MasterCard -> R.drawable.ic_card_brand_mastercard
        CardBrand.Visa -> R.drawable.ic_card_brand_visa
        CardBrand.Unknown -> R.drawable.ic_credit_card
    }

/**
 * Payment.CardBrand is a separate type from CardBrand, so it needs its own mapping, though it uses
 * the same drawables.
 */
val Payment.CardBrand.cardBrandIcon: Int
    get() = when (this) {
        Payment.CardBrand.MasterCard -> R.drawable.ic_card_brand_mastercard
        Payment.CardBrand.Visa -> R.drawable.ic_card_brand_visa
        Payment.CardBrand.Unknown -> R.drawable.ic_credit_card
    }
