/*
 * Tells driverCancelOrder whether a cancellation was automatic or manual.
 */
package cz.dorrevio.taxi.core.order.domain.model

enum class CancelOrderType {
    AUTOMATIC,
    MANUAL,
}
