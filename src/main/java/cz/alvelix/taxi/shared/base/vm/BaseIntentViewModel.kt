package cz.alvelix.taxi.shared.base.vm

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class BaseIntentViewModel<S : VmState, I : VmIntent>(
  initialState: S,
) : ViewModel() {

  /**
   * Backed by Compose snapshot state, so composables reading state recompose when it changes.
   */
  private val stateHolder: MutableState<S> = mutableStateOf(initialState)

  /**
   * Compose-observable state of the view model
   */
  @get:JvmName("stateValue")
  @set:JvmName("stateValue")
  var state: S
    get() = stateHolder.value
    set(value) {
      // Default structural equality policy: assigning a value equal to the current one notifies no
      // observers.
      stateHolder.value = value
    }

  fun getState(): S = state

  protected fun setState(state: S) {
    this.state = state
  }

  /**
   * This is to be used only in non-Compose views (Fragments, Activities)
   * which unfortunately requires Flow - otherwise it's not possible to react correctly on state change
   *
   * If possible, use [state] used directly within Compose function
   */
  @Deprecated("Used only for legacy views - do not use in compose! Use state instead.")
  val flowState: Flow<S> = snapshotFlow { state }

  /**
   * Entry point for intents; should be called by user of ViewModel
   */
  fun onIntent(intent: I) {
    // Each intent gets its own coroutine, so suspending intents can interleave. All of them are
    // cancelled when the view model is cleared.
    viewModelScope.launch {
      applyIntent(intent)
    }
  }

  /**
   * Implemented by every subclass to process incoming [intent]
   * NOTE: This is a suspending method run inside viewModelScope on Main
   */
  protected abstract suspend fun applyIntent(intent: I)

  override fun onCleared() {
    super.onCleared()
    Timber.d("Clearing ${this::class.simpleName}")
  }
}
