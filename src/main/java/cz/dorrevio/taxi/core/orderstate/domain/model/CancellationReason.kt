/*
 * Closed set of cancellation causes, so a when over them can be exhaustive without an else branch.
 */
package cz.dorrevio.taxi.core.orderstate.domain.model

sealed interface CancellationReason {
  object DriverApproachingOrWaitingCanceled : CancellationReason
  object DriverWaitingCanceled : CancellationReason
  object CustomerCanceled : CancellationReason
  object SystemCanceled : CancellationReason
}
