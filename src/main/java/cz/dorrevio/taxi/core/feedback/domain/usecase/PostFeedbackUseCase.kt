/*
 * Sends user feedback. Params bundles the chosen reason, the typed text and a nullable order id,
 * and doWork hands them to the repository in that order.
 */
package cz.dorrevio.taxi.core.feedback.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.feedback.domain.FeedbackRepository
import cz.dorrevio.taxi.core.feedback.domain.model.ReportReason

class PostFeedbackUseCase(private val repo: FeedbackRepository) :
    UseCaseResult<PostFeedbackUseCase.Params, Unit>() {

    data class Params(
        val reason: ReportReason,
        val text: String,
        val orderId: String?
    )

    override suspend fun doWork(params: Params) =
        repo.sendFeedback(params.reason, params.text, params.orderId)
}
