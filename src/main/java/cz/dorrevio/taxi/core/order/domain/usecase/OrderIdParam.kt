/*
 * Wraps a single order identifier as a parameter object.
 */
package cz.dorrevio.taxi.core.order.domain.usecase

class OrderIdParam(val orderId: String)
