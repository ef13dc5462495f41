/*
 * Events the Google Pay screen sends to its view model: the screen appearing, the readiness check
 * result, the dialog being shown, and payment finishing or stopping.
 */
package cz.syrelio.beam.shared.googlepay.presentation.vm

import cz.alvelix.taxi.shared.base.vm.VmIntent
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod

sealed interface GooglePayIntent: VmIntent {
    object Appeared: GooglePayIntent
    data class GooglePayReady(val isReady: Boolean): GooglePayIntent
    object DialogPresented: GooglePayIntent
    data class GooglePayPaymentFinished(val method: PaymentMethod) : GooglePayIntent
    data class GooglePayPaymentStopped(val failed: Boolean) : GooglePayIntent
}
