/*
 * Drives the master order screen's state from intents. The Appeared intent sets up the order-state
 * repository, decides whether to show the add-card dialog, and then launches two collectors. Those
 * collectors fold order-state results and monitored-driver lists into the shared MasterState. The
 * other intents clear the error or dismiss the dialog.
 */
package cz.syrelio.beam.order.ui.vm

import androidx.lifecycle.viewModelScope
import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.orderstate.domain.usecase.GetOrderStateFlowUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.MonitorAllDriversUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.SetUpOrderStateRepositoryUseCase
import cz.syrelio.beam.shared.card.domain.usecase.DelayCustomerCardAlertUseCase
import cz.syrelio.beam.shared.card.domain.usecase.HasCustomerSelectedCardUseCase
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import timber.log.Timber

class MasterViewModel(
    private val setupState: SetUpOrderStateRepositoryUseCase,
    private val observeState: GetOrderStateFlowUseCase,
    private val hasCustomerSelectedCard: HasCustomerSelectedCardUseCase,
    private val delayCustomerCardAlert: DelayCustomerCardAlertUseCase,
    private val monitorAllDrivers: MonitorAllDriversUseCase,
) : BaseIntentViewModel<MasterState, MasterIntent>(MasterState()) {

    /**
     * Every handler replaces state with a copy of the current value, so fields it does not touch
     * carry over.
     */
    override suspend fun applyIntent(intent: MasterIntent) {
        when (intent) {
            MasterIntent.Appeared -> onAppeared()
            MasterIntent.ClearError -> state = state.copy(error = null)
            is MasterIntent.AddCardDialogDismiss -> onAddCardDialogDismiss(intent.canceled)
        }
    }

    private suspend fun onAppeared() {
        // Awaited before observeState is collected, so collection starts only after setup has
        // returned.
        setupState()
        // The add-card dialog is requested only when the customer has no selected card.
        state = state.copy(
            shouldShowAddCardDialog = !hasCustomerSelectedCard()
        )
        // Both collectors run in viewModelScope, so onAppeared returns without waiting for
        // emissions. Each Appeared intent launches a new pair of collectors.
        viewModelScope.launch {
            observeState().collect { result ->
                val newState = when (result) {
                    is Result.Error -> {
                        // On an error the last orderState is kept and only error is set, until
                        // ClearError nulls it.
                        state.copy(error = result.error)
                    }

                    is Result.Success -> {
                        val copied = state.copy(orderState = result.data)
                        Timber.d("New state received: ${copied.orderState::class.simpleName}")
                        copied
                    }
                }
                state = newState
            }
        }
        viewModelScope.launch {
            monitorAllDrivers().collect { result ->
                if (result is Result.Success) {
                    // Error results are skipped, so the previous driver list stays.
                    state = state.copy(monitoredDrivers = result.data.toImmutableList())
                }
            }
        }
    }

    private suspend fun onAddCardDialogDismiss(canceled: Boolean) {
        // The dialog closes on any dismissal; only a cancel also postpones the card alert.
        state = state.copy(shouldShowAddCardDialog = false)
        if (canceled) {
            delayCustomerCardAlert()
        }
    }
}
