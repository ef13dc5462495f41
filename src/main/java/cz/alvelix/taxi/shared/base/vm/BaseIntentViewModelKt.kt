/*
 * Runs a use-case block on a dispatcher, Default unless one is given, and turns any exception into
 * a logged Result.Error wrapping UnhandledExceptionError.
 */
@file:JvmName("BaseIntentViewModelKt")

package cz.alvelix.taxi.shared.base.vm

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.UnhandledExceptionError
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend inline fun <T> BaseIntentViewModel<*, *>.withUseCaseContext(
  dispatcher: CoroutineDispatcher = Dispatchers.Default,
  crossinline block: suspend CoroutineScope.() -> Result<T>,
) = withContext(dispatcher) {
  try {
    block()
  } catch (e: Exception) {
    if (isProductionBuild()) {
      // Cancellation is rethrown so the coroutine still cancels instead of reporting it as an
      // error.
      if (e is CancellationException) {
        throw e
      }
      Timber.e(e)
      Result.Error(UnhandledExceptionError(e))
    } else {
      throw e
    }
  }
}

fun isProductionBuild(): Boolean {
  // Currently always treated as a production build
  return true
}
