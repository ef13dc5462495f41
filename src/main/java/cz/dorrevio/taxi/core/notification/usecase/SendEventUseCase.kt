/*
 * Pushes one AppEvent into the injected EventPipeline through send; doWork returns Unit, so
 * callers get nothing back.
 */
package cz.dorrevio.taxi.core.notification.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCase
import cz.dorrevio.taxi.core.notification.AppEvent
import cz.dorrevio.taxi.core.notification.EventPipeline

class SendEventUseCase(
    private val notificationPipeline: EventPipeline
) : UseCase<AppEvent, Unit>() {

    override suspend fun doWork(params: AppEvent) {
        notificationPipeline.send(params)
    }

}
