/*
 * Loads the customer's past orders when the history screen appears and keeps them in state, while
 * failures go out through a separate error flow. The one intent first runs the load and then
 * records the analytics event. A load sets the loading flag, waits, runs the use case on the
 * Default dispatcher, then either emits the error or stores the orders, and finally clears the
 * flag.
 */
package cz.syrelio.beam.history.ui.vm

import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import cz.alvelix.taxi.shared.base.vm.VmIntent
import cz.alvelix.taxi.shared.base.vm.VmState
import cz.alvelix.taxi.shared.base.vm.isProductionBuild
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.UnhandledExceptionError
import cz.dorrevio.taxi.core.order.domain.model.Order
import cz.dorrevio.taxi.core.order.domain.usecase.GetCustomerHistoryOrdersUseCase
import cz.syrelio.beam.history.analytics.HistoryAnalytics
import cz.syrelio.beam.shared.Constants
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import timber.log.Timber

class HistoryOrderViewModel(
    private val getCustomerHistoryOrders: GetCustomerHistoryOrdersUseCase,
    private val analytics: HistoryAnalytics
) : BaseIntentViewModel<HistoryOrderViewModel.HistoryState, HistoryOrderViewModel.HistoryIntent>(HistoryState()) {

    private val _errorFlow = MutableSharedFlow<ErrorResult>()
    val errorFlow: Flow<ErrorResult> = _errorFlow

    override suspend fun applyIntent(intent: HistoryIntent) {
        when (intent) {
            is HistoryIntent.ViewDidAppear -> onViewDidAppear()
        }
    }

    private suspend fun onViewDidAppear() {
        // Analytics fires only after the load, including its delay and error handling, has
        // finished, since the load suspends until then.
        loadCustomerHistoryOrder()
        analytics.historyListShown()
    }

    private suspend fun loadCustomerHistoryOrder() {
        setState(state.copy(loading = true))
        // Loading is already set before this pause, so progress shows during the wait as well as
        // the query.
        delay(Constants.Model.timeoutBeforeSearchQueryExecution)
        val result = withContext(Dispatchers.Default) {
            try {
                getCustomerHistoryOrders()
            } catch (e: Exception) {
                // Outside production builds unexpected failures are rethrown; in production they are logged
                // and reported as an error result
                if (!isProductionBuild()) throw e
                // Cancellation is rethrown so a cancelled coroutine stops instead of being
                // reported as an error.
                if (e is CancellationException) throw e
                Timber.e(e)
                Result.Error(UnhandledExceptionError(e))
            }
        }

        when (result) {
            is Result.Error -> {
                // With no replay or buffer, emit waits for current collectors and the error is
                // dropped if none is collecting; the previous orders stay in state.
                _errorFlow.emit(result.error)
            }
            is Result.Success -> {
                setState(state.copy(orders = result.data, error = null))
            }
        }

        // Runs after both branches, so loading ends whether orders or an error arrived.
        setState(state.copy(loading = false))
    }

    data class HistoryState(
        val loading: Boolean = false,
        val orders: List<Order>? = emptyList(),
        val error: String? = null
    ) : VmState

    sealed interface HistoryIntent : VmIntent {
        object ViewDidAppear : HistoryIntent
    }
}
