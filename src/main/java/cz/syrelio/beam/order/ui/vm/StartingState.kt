/*
 * State of the starting screen: the selected promo code, null by default, and a loading flag.
 */
package cz.syrelio.beam.order.ui.vm

import cz.alvelix.taxi.shared.base.vm.VmState
import cz.dorrevio.taxi.core.promo.domain.model.PromoCode

data class StartingState(
    val selectedPromoCode: PromoCode? = null,
    val isLoading: Boolean = false,
) : VmState
