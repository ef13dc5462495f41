/*
 * Declares the feedback data source, which loads selectable report reasons and sends a reason with
 * text and an optional order id.
 */
package cz.dorrevio.taxi.core.feedback.domain

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.feedback.domain.model.ReportReason

interface FeedbackRepository {

    suspend fun getReasons(): Result<List<ReportReason>>

    suspend fun sendFeedback(
        reason: ReportReason,
        feedback: String,
        orderId: String?
    ): Result<Unit>
}
