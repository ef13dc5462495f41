/*
 * Gives legacy view models coroutine helpers that launch in viewModelScope, so their jobs are
 * cancelled when the view model is cleared.
 */
package cz.alvelix.taxi.shared.base.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

@Deprecated("Only for legacy views (Fragments etc). For compose Use BaseIntentViewModel")
abstract class BaseViewModel(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * Collection runs on Dispatchers.Default unless a context is passed, not on defaultDispatcher;
     * cancelling the returned Job stops it early.
     */
    protected fun <T> collect(
        flow: Flow<T>,
        context: CoroutineContext = Dispatchers.Default,
        collector: suspend (T) -> Unit
    ): Job {
        return launch(context) {
            flow.collect { collector(it) }
        }
    }

    /**
     * Uses the constructor's dispatcher, IO unless overridden, when no context is given.
     */
    protected fun launch(
        context: CoroutineContext = defaultDispatcher,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return viewModelScope.launch(context, start, block)
    }
}
