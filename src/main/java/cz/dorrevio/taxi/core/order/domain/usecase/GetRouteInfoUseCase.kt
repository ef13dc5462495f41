/*
 * Passes a trip's start, destination, waypoints and promo code to the order repository and returns
 * its route info result unchanged.
 */
package cz.dorrevio.taxi.core.order.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.common.domain.model.LocationPlace
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.model.OrderRouteInfo

/**
 * Use case for retrieving prices and route info for given places
 */
class GetRouteInfoUseCase(private val orderRepository: OrderRepository) : UseCaseResult<GetRouteInfoUseCase.Params, OrderRouteInfo>() {

    override suspend fun doWork(params: Params): Result<OrderRouteInfo> {
        return orderRepository.getRouteInfo(params.from, params.to, params.waypoints, params.promoCode)
    }

    /**
     * This is a plain class, not a data class, so two Params with equal fields do not compare as
     * equal.
     */
    class Params(val from: LocationPlace, val to: LocationPlace, val waypoints: List<LocationPlace>, val promoCode: String?)
}
