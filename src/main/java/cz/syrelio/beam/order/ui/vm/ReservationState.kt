/*
 * Holds the selected promo code, payment method and loading flag; nulls mean nothing chosen yet.
 */
package cz.syrelio.beam.order.ui.vm

import cz.alvelix.taxi.shared.base.vm.VmState
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod
import cz.dorrevio.taxi.core.promo.domain.model.PromoCode

data class ReservationState(
    val selectedPromoCode: PromoCode? = null,
    val paymentMethod: PaymentMethod? = null,
    val isLoading: Boolean = false,
) : VmState
