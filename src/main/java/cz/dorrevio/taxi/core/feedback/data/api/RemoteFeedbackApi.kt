/*
 * Declares the suspend network calls for fetching feedback reasons and posting feedback, each
 * reporting its outcome as a Result.
 */
package cz.dorrevio.taxi.core.feedback.data.api

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.feedback.data.dto.ReasonDto
import cz.dorrevio.taxi.core.feedback.data.payload.FeedbackPayload

interface RemoteFeedbackApi {
    suspend fun getReasons(): Result<List<ReasonDto>>
    suspend fun postFeedback(payload: FeedbackPayload): Result<Unit>
}
