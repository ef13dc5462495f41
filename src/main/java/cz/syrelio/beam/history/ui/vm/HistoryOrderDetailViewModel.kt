/*
 * Loads one order, with its driver, when the detail screen appears, and shows the result through
 * view state while errors go out on a separate flow. The ViewDidAppear intent starts the fetch, or
 * emits a generic error when there is no order id, and then records analytics. A fetch sets
 * loading, waits a configured delay, runs the use case on the Default dispatcher, then puts the
 * order in state or the error on the flow, and finally clears loading.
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
import cz.dorrevio.taxi.core.order.domain.usecase.GetOrderByIdUseCase
import cz.syrelio.beam.history.analytics.HistoryAnalytics
import cz.syrelio.beam.shared.Constants
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import timber.log.Timber

class HistoryOrderDetailViewModel(
    private val orderId: String?,
    private val getOrder: GetOrderByIdUseCase,
    private val analytics: HistoryAnalytics,
) : BaseIntentViewModel<HistoryOrderDetailViewModel.ViewState, HistoryOrderDetailViewModel.HistoryDetailIntent>(
    initialState = HistoryOrderDetailViewModel.ViewState()
) {
    /**
     * With no replay or buffer, errors emitted while nothing collects are dropped.
     */
    private val _errorFlow = MutableSharedFlow<ErrorResult>()
    val errorFlow: Flow<ErrorResult> = _errorFlow

    /**
     * ViewDidAppear is the only intent acted on.
     */
    override suspend fun applyIntent(intent: HistoryDetailIntent) {
        when (intent) {
            is HistoryDetailIntent.ViewDidAppear -> onViewDidAppear()
            else -> {}
        }
    }

    private suspend fun onViewDidAppear() {
        // Without an order id nothing is fetched and a generic error is emitted; the analytics event
        // below is recorded either way.
        orderId?.let { loadCustomerDetailOrder(it) } ?: _errorFlow.emit(ErrorResult())
        analytics.historyDetailShown()
    }

    /**
     * The order stays null until a fetch succeeds.
     */
    data class ViewState(
        val loading: Boolean = false,
        val order: Order? = null,
    ) : VmState

    private suspend fun loadCustomerDetailOrder(id: String) {
        setState(getState().copy(loading = true))

        // Loading is already true during this wait.
        delay(Constants.Model.timeoutBeforeSearchQueryExecution)

        val order = withContext(Dispatchers.Default) {
            try {
                getOrder(GetOrderByIdUseCase.Params(id, withDriver = true))
            } catch (e: Exception) {
                // Outside production builds failures are rethrown; otherwise they are logged and mapped to an error result
                if (!isProductionBuild()) throw e
                // Coroutine cancellation uses this type on the JVM, so rethrowing lets
                // cancellation propagate instead of becoming an error result.
                if (e is CancellationException) throw e
                Timber.e(e)
                Result.Error(UnhandledExceptionError(e))
            }
        }

        // Any other result leaves the order unchanged.
        if (order is Result.Error) {
            _errorFlow.emit(order.error)
        } else if (order is Result.Success) {
            setState(getState().copy(order = order.data))
        }

        // Runs after both success and error results, but a rethrown exception skips it and leaves
        // loading true.
        setState(getState().copy(loading = false, ))
    }

    sealed interface HistoryDetailIntent : VmIntent {
        object ViewDidAppear : HistoryDetailIntent
    }
}
