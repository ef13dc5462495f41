/*
 * Turns Google Pay screen intents into state and use case calls. Appeared asks for the screen and
 * mirrors the shared availability flow into googlePayReady. Readiness reports are written to the
 * controller behind that same flow. Finished payments reach the result use case as true and
 * stopped ones as false. A readiness report therefore shows up in state only through the collector
 * that Appeared starts.
 */
package cz.syrelio.beam.shared.googlepay.presentation.vm

import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import cz.dorrevio.taxi.core.orderstate.domain.usecase.paying.ProcessGooglePayResultUseCase
import cz.syrelio.beam.shared.googlepay.domain.usecase.IsGooglePayAvailableUseCase
import cz.syrelio.beam.shared.googlepay.domain.usecase.SetGooglePayAvailableUseCase

class GooglePayViewModel(
    private val isGooglePayAvailable: IsGooglePayAvailableUseCase,
    private val setGooglePayAvailable: SetGooglePayAvailableUseCase,
    private val processResult: ProcessGooglePayResultUseCase
) : BaseIntentViewModel<GooglePayState, GooglePayIntent>(GooglePayState()) {

    override suspend fun applyIntent(intent: GooglePayIntent) {
        when (intent) {
            GooglePayIntent.Appeared -> onAppeared()
            GooglePayIntent.DialogPresented -> setState(state.copy(shouldPresentScreen = false))
            is GooglePayIntent.GooglePayReady -> setGooglePayAvailable(intent.isReady)
            is GooglePayIntent.GooglePayPaymentFinished -> processResult(
                ProcessGooglePayResultUseCase.Params(
                    true
                )
            )
            is GooglePayIntent.GooglePayPaymentStopped -> processResult(
                ProcessGooglePayResultUseCase.Params(
                    false
                )
            )
        }
    }

    private suspend fun onAppeared() {
        // Each appearance asks for the sheet once; DialogPresented clears the request.
        setState(state.copy(shouldPresentScreen = true))
        // collect suspends until the flow completes, so this keeps copying each availability value
        // into state while the coroutine runs.
        isGooglePayAvailable().collect {
            setState(state.copy(googlePayReady = it))
        }
    }
}
