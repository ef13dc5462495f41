/*
 * Creates an order by passing every field of Params to the repository's createOrder, which returns
 * a String result.
 */
package cz.dorrevio.taxi.core.order.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.common.domain.model.LocationPlace
import cz.dorrevio.taxi.core.order.domain.OrderRepository

class CreateOrderUseCase(
    private val orderRepository: OrderRepository
) : UseCaseResult<CreateOrderUseCase.Params, String>() {

    /**
     * The arguments are positional, so their order must match createOrder's signature; note that
     * waypoints comes before to, not after it.
     */
    override suspend fun doWork(params: Params) = orderRepository.createOrder(
        params.fareId, params.from, params.waypoints, params.to, params.promoCode,
        params.paymentMethod, params.currency, params.stripePaymentMethodId
    )

    /**
     * waypoints, promoCode and stripePaymentMethodId may be null; every other field is required.
     */
    class Params(
        val fareId: String,
        val from: LocationPlace,
        val waypoints: List<LocationPlace>?,
        val to: LocationPlace,
        val promoCode: String?,
        val paymentMethod: String,
        val currency: String,
        val stripePaymentMethodId: String?
    )
}
