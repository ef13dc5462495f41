/*
 * Collects a Flow inside the activity's lifecycleScope, so collection is cancelled along with that
 * scope, and the returned Job allows stopping it earlier.
 */
package cz.alvelix.taxi.shared.utils.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

inline fun <T, reified Scope: AppCompatActivity> Scope.collect(
    flow: Flow<T>,
    crossinline collector: suspend (T) -> Unit
): Job {
    return lifecycleScope.launch {
        flow.collect { collector(it) }
    }
}
