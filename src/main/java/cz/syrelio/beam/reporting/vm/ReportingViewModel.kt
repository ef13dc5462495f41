/*
 * Turns reporting intents into state changes: appearing loads the reasons, then the customer's
 * email, then logs analytics, and submitting posts the chosen reason and message. Each step
 * replaces state with a modified copy, and any use case failure goes to the one error field until
 * ClearError.
 */
package cz.syrelio.beam.reporting.vm

import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.customer.domain.usecase.GetCustomerProfileUseCase
import cz.dorrevio.taxi.core.feedback.domain.usecase.GetFeedbackReasonsUseCase
import cz.dorrevio.taxi.core.feedback.domain.usecase.PostFeedbackUseCase
import cz.syrelio.beam.reporting.analytics.FeedbackAnalytics
import kotlinx.collections.immutable.toImmutableList
import org.koin.core.annotation.Factory

@Factory
class ReportingViewModel(
    private val getCustomerProfile: GetCustomerProfileUseCase,
    private val getReportReasons: GetFeedbackReasonsUseCase,
    private val submitFeedback: PostFeedbackUseCase,
    private val analytics: FeedbackAnalytics
) : BaseIntentViewModel<ReportState, ReportIntent>(ReportState()) {

    override suspend fun applyIntent(intent: ReportIntent) {
        when (intent) {
            ReportIntent.Appeared -> onAppear()
            ReportIntent.Reload -> onReload()
            is ReportIntent.SelectReason -> state = state.copy(selectedReason = intent.reason)
            // Takes no action here, so the state stays unchanged.
            ReportIntent.ToDetail -> Unit
            is ReportIntent.UpdateMessage -> state = state.copy(messageText = intent.newText)
            ReportIntent.Submit -> submit()
            ReportIntent.ClearDone -> state = state.copy(isDone = false)
            ReportIntent.ClearError -> state = state.copy(error = null)
        }
    }

    private suspend fun onAppear() {
        // Reasons load first, so the profile request starts only after the reasons call has
        // returned.
        onReload()
        state = when(val res = getCustomerProfile()){
            is Result.Success -> state.copy(userEmail = res.data.email)
            is Result.Error -> state.copy(error = res.error)
        }

        analytics.feedbackOpened()
    }

    private suspend fun onReload() {
        state = state.copy(reasonsLoading = true)

        // On success the selection resets to the first reason, or to null when the list is empty.
        state = when(val res = getReportReasons() ) {
            is Result.Error -> state.copy(error = res.error)
            is Result.Success -> state.copy(
                reasons = res.data.toImmutableList(),
                selectedReason = res.data.firstOrNull()
            )
        }

        // Cleared on both failure and success; after a failure the earlier reasons and selection
        // stay.
        state = state.copy(reasonsLoading = false)
    }

    private suspend fun submit() {
        state = state.copy(submitInProgress = true)

        // With no reason selected, no request is made and result is null.
        val result = state.selectedReason?.let {
            submitFeedback(params = PostFeedbackUseCase.Params(
                reason = it,
                text = state.messageText,
                orderId = null
            ))
        }

        // Done (and the thank-you page) only once the backend took the feedback.
        state = when (result) {
            is Result.Success -> state.copy(submitInProgress = false, isDone = true)
            is Result.Error -> state.copy(submitInProgress = false, error = result.error)
            // Reached only when no reason was selected: the progress flag clears with neither an
            // error nor the done flag set.
            null -> state.copy(submitInProgress = false)
        }
    }
}
