/*
 * Returns the injected EventPipeline itself as the Flow of AppEvent, so collectors read the object
 * that SendEventUseCase sends into when both share one instance.
 */
package cz.dorrevio.taxi.core.notification.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.notification.AppEvent
import cz.dorrevio.taxi.core.notification.EventPipeline

import kotlinx.coroutines.flow.Flow

class GetEventFlowUseCase(
    private val notificationPipeline: EventPipeline
) : UseCaseNoParams<Flow<AppEvent>>() {

    override suspend fun doWork(params: Unit): Flow<AppEvent> {
        return notificationPipeline
    }
}
