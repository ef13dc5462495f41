package cz.alvelix.taxi.shared.base.vm

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * This is DEPRECATED and only for use in legacy views
 * For Compose - use BaseIntentViewModel
 *
 */
@Deprecated("Only for legacy views (Fragments etc). For compose Use BaseIntentViewModel")
abstract class BaseStateViewModel<S : State>(
  initialState: S,
  defaultDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseViewModel(defaultDispatcher) {

  /**
   * StateFlow conflates: collectors see only the latest state, and equal values emit nothing.
   */
  private val stateFlow = MutableStateFlow(initialState)
  /**
   * Exposed as a read-only Flow so views cannot set state directly.
   */
  val state: Flow<S> = stateFlow

  /**
   * Receives current [S] state and returns the new one
   * which is then sent to [stateFlow] to whoever is listening to it (View usually)
   */
  protected fun update(body: S.() -> S) {
    // Whatever body returns replaces the state.
    stateFlow.value = body.invoke(stateFlow.value)
  }

  /**
   * Synchronously returns last value in [stateFlow]
   */
  fun lastState() = stateFlow.value
}
