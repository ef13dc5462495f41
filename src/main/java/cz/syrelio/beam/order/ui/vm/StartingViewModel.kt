/*
 * Keeps the starting screen's state in step with the selected promo code. On appearance it marks
 * the screen as loading, and then each emitted promo code replaces the stored one and clears
 * loading.
 */
package cz.syrelio.beam.order.ui.vm

import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import cz.dorrevio.taxi.core.promo.domain.usecase.GetSelectedPromoFlowCodeUseCase

class StartingViewModel(
    private val getSelectedPromoCode: GetSelectedPromoFlowCodeUseCase,
) : BaseIntentViewModel<StartingState, StartingIntent>(
    initialState = StartingState()
) {

    override suspend fun applyIntent(intent: StartingIntent) {
        when (intent) {
            StartingIntent.Appeared -> onAppeared()
        }
    }

    private suspend fun onAppeared() {
        setState(state.copy(isLoading = true))
        // The flow is collected inline, so applyIntent stays suspended until this flow completes.
        getSelectedPromoCode().collect { selectedPromoCode ->
            setState(
                state.copy(
                    isLoading = false,
                    selectedPromoCode = selectedPromoCode
                )
            )
        }
    }

}
