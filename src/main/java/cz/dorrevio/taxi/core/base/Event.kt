package cz.dorrevio.taxi.core.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

abstract class Event

/**
 * A hot stream of events: what is sent reaches every collector that is collecting at that moment.
 */
abstract class BaseEventPipeline<T : Event> : Flow<T> {
    private val events = MutableSharedFlow<T>(extraBufferCapacity = 64)

    override suspend fun collect(collector: FlowCollector<T>) = events.collect(collector)

    suspend fun send(event: T) = events.emit(event)
}
