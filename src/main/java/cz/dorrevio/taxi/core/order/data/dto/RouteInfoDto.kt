/*
 * Maps route-pricing transfer objects into the domain OrderRouteInfo model, converting nested
 * places and each price through their own asDomain extensions while copying scalar fields
 * unchanged.
 */
package cz.dorrevio.taxi.core.order.data.dto

import cz.dorrevio.taxi.core.common.data.dto.asDomain
import cz.dorrevio.taxi.core.order.domain.model.OrderRouteInfo

/**
 * Null from and to stay null, while waypoints and prices map element by element, so an empty list
 * yields an empty list.
 */
val OrderInfoDto.asDomain: OrderRouteInfo
    get() {
        return OrderRouteInfo(
            from = from?.asDomain,
            waypoints = waypoints.map { it.asDomain },
            to = to?.asDomain,
            distance = distance,
            duration = duration,
            durationInTraffic = durationInTraffic,
            closestDriverArrival = closestDriverArrival,
            availableDrivers = availableDrivers,
            prices = prices.map { it.asDomain },
            polyLine = polyLine,
        )
    }

val OrderInfoDto.PriceDto.asDomain: OrderRouteInfo.Price
    get() {
        return OrderRouteInfo.Price(
            fareId = fareId,
            name = name,
            price = price,
            basePrice = basePrice,
            usedPromoCode = usedPromoCode
        )
    }
