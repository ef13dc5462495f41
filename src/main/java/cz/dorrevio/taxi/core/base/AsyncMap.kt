package cz.dorrevio.taxi.core.base

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/** Starts [transform] for every item at once; the caller awaits the results. */
suspend fun <T, R> Iterable<T>.asyncMap(transform: suspend (T) -> R): List<Deferred<R>> = coroutineScope {
    map { async { transform(it) } }
}
