/*
 * Turns the shared event pipeline into a stream that carries only order offer events.
 */
package cz.dorrevio.taxi.core.order.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.notification.AppEvent
import cz.dorrevio.taxi.core.notification.EventPipeline
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetOrderOfferEventFlowUseCase(private val eventPipeline: EventPipeline)
  : UseCaseNoParams<Flow<AppEvent.Offer>>() {

  override suspend fun doWork(params: Unit): Flow<AppEvent.Offer> {
    // Because this flow is cold, the pipeline is collected only when the returned flow is
    // collected, and again for each collector.
    return flow {
      eventPipeline.collect {
        if (it is AppEvent.Offer) {
          emit(it)
        }
      }
    }
  }
}
