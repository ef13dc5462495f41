/*
 * Adapts the remote feedback API to the domain repository: reasons are sorted and mapped to domain
 * objects, feedback is posted with only the reason's id, and API errors pass through.
 */
package cz.dorrevio.taxi.core.feedback.data

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.feedback.data.api.RemoteFeedbackApi
import cz.dorrevio.taxi.core.feedback.data.dto.toDomain
import cz.dorrevio.taxi.core.feedback.data.payload.FeedbackPayload
import cz.dorrevio.taxi.core.feedback.domain.FeedbackRepository
import cz.dorrevio.taxi.core.feedback.domain.model.ReportReason

class FeedbackRepositoryImpl(
    private val api: RemoteFeedbackApi
) : FeedbackRepository {
    override suspend fun getReasons(): Result<List<ReportReason>> = when(val result = api.getReasons()) {
        is Result.Success -> {
            // Sorting happens before mapping, and sortedBy is stable, so orders 3, 1, 1 become 1,
            // 1, 3 with tied reasons kept in server order.
            Result.Success(result.data.sortedBy { it.order }.map { it.toDomain() })
        }
        is Result.Error -> Result.Error(result.error)
    }

    override suspend fun sendFeedback(reason: ReportReason, feedback: String, orderId: String?): Result<Unit> {
        return api.postFeedback(FeedbackPayload(reason.id, feedback, orderId))
    }
}
