/*
 * Drives a screen for cancelling an order with a reason by routing each intent in applyIntent and
 * replacing one shared CancelReasonViewState. On appearing, it records the app source and loads
 * the matching reasons. Click either opens an extra-info step or calls the cancel use case, and it
 * expects a reason to be selected first.
 */
package cz.alvelix.taxi.shared.cancelreason.ui.vm

import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import cz.alvelix.taxi.shared.cancelreason.domain.module.AppSource
import cz.alvelix.taxi.shared.cancelreason.domain.module.usecase.CancelReasonChosenUseCase
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderReason
import cz.dorrevio.taxi.core.order.domain.model.Order
import cz.dorrevio.taxi.core.order.domain.usecase.GetCancelOrderReasonsUseCase
import kotlinx.collections.immutable.toImmutableList

class CancelReasonViewModel(
    private val orderId: String,
    private val orderState: Order.State,
    private val appSource: AppSource,
    private val getCancelOrderReasonsUseCase: GetCancelOrderReasonsUseCase,
    private val onCancelReasonChosen: CancelReasonChosenUseCase
) : BaseIntentViewModel<CancelReasonViewState, CancelReasonViewIntent>(CancelReasonViewState()) {

    /**
     * Click moves the screen from SELECT_REASON, sometimes through INSERT_ADDITIONAL_INFO, to
     * CANCELING_IN_PROGRESS, and from there to ORDER_CANCELED or back to SELECT_REASON.
     */
    enum class CancelOrderStep {
        SELECT_REASON,
        INSERT_ADDITIONAL_INFO,
        CANCELING_IN_PROGRESS,
        ORDER_CANCELED,
    }

    override suspend fun applyIntent(intent: CancelReasonViewIntent) {
        when (intent) {
            is CancelReasonViewIntent.Appeared -> onAppeared()

            is CancelReasonViewIntent.SelectReason -> {
                setState(
                    getState().copy(selected = intent.reason)
                )
            }

            is CancelReasonViewIntent.UpdateMessage -> {
                // An empty input is stored as null, so clearing the field sends no message rather
                // than an empty string.
                setState(
                    getState().copy(
                        message = intent.message.ifEmpty { null }
                    )
                )
            }

            is CancelReasonViewIntent.Click -> onClick()
        }
    }

    private suspend fun onAppeared() {
        setState(getState().copy(
            source = appSource
        ))

        // The requested reason list depends on whether the customer or the driver app opened the
        // screen, and both variants pass the same order state.
        val params = when (appSource) {
            AppSource.CUSTOMER -> GetCancelOrderReasonsUseCase.Params.CustomerReasons(
                orderState = orderState
            )

            AppSource.DRIVER -> GetCancelOrderReasonsUseCase.Params.DriverReasons(
                orderState = orderState
            )
        }
        val reasons = getCancelOrderReasonsUseCase(params)

        setState(
            getState().copy(
                reasons = reasons.toImmutableList()
            )
        )
    }

    /**
     * With ANOTHER_REASON selected, the first Click only changes the step and the second Click,
     * now in INSERT_ADDITIONAL_INFO, cancels. Any other selection cancels on the first Click.
     */
    private suspend fun onClick() {
        val step = getState().step
        val selected = getState().selected

        // "Another reason" first asks the user for additional info before cancelling
        if (step == CancelOrderStep.SELECT_REASON && selected == CancelOrderReason.ANOTHER_REASON) {
            setState(state = getState().copy(step = CancelOrderStep.INSERT_ADDITIONAL_INFO))
        } else {
            cancelOrder()
        }
    }

    private suspend fun cancelOrder() {
        setState(state = getState().copy(step = CancelOrderStep.CANCELING_IN_PROGRESS))
        // This snapshot is taken after entering the in-progress step, and the final state below is
        // built from it.
        val state = getState()

        // Throws IllegalStateException when no reason has been selected.
        val reason = checkNotNull(getState().selected) { "Cancel reason must be selected!" }
        val message = getState().message
        val params = CancelReasonChosenUseCase.Params(orderId, reason, message)

        val result = onCancelReasonChosen(params)

        // Any result other than success returns the screen to SELECT_REASON so the user can retry.
        // If ANOTHER_REASON is still selected, the next Click reopens the extra-info step.
        setState(
            state.copy(
                step = if (result is Result.Success)
                    CancelOrderStep.ORDER_CANCELED
                else
                    CancelOrderStep.SELECT_REASON
            )
        )
    }
}
