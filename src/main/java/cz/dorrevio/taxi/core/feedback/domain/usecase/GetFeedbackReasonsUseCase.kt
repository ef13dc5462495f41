/*
 * Exposes the repository's reason list as a parameterless use case, and doWork returns the
 * repository's Result unchanged.
 */
package cz.dorrevio.taxi.core.feedback.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams
import cz.dorrevio.taxi.core.feedback.domain.FeedbackRepository
import cz.dorrevio.taxi.core.feedback.domain.model.ReportReason

class GetFeedbackReasonsUseCase(private val repo: FeedbackRepository) :
    UseCaseResultNoParams<List<ReportReason>>() {

    override suspend fun doWork(params: Unit) = repo.getReasons()
}
