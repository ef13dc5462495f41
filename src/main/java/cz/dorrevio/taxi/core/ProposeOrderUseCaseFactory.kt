/*
 * Builds a ProposeOrderUseCase that combines three repositories from the Koin scope: order state,
 * planning state and promo codes.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.PlanningStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.usecase.ProposeOrderUseCase
import cz.dorrevio.taxi.core.promo.domain.PromoCodeRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProposeOrderUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProposeOrderUseCase {
        val orderStateRepository = scope.get<OrderStateRepository>()
        val planningStateRepository = scope.get<PlanningStateRepository>()
        // All three lookups run before construction, so if any repository lacks a definition, get
        // throws and no use case is created; the parameters holder is never consulted.
        val promoCodeRepository = scope.get<PromoCodeRepository>()

        return ProposeOrderUseCase(orderStateRepository, planningStateRepository, promoCodeRepository)
    }
}
