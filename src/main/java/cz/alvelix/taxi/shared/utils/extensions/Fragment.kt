/*
 * Runs a flow collector in a fragment that is also a coroutine scope; the returned Job is a child
 * of that scope, so cancelling it stops just this collection.
 */
package cz.alvelix.taxi.shared.utils.extensions

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

fun <T, Scope> Scope.collect(flow: Flow<T>, collector: suspend (value: T) -> Unit): Job where Scope : Fragment, Scope : CoroutineScope {
    return launch {
        // Values emitted while the fragment is detached are dropped
        flow.filter { isAdded }
            .collect { collector(it) }
    }
}
