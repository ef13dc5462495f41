package cz.dorrevio.taxi.core.order.domain.model

import cz.dorrevio.taxi.core.card.domain.model.Card
import cz.dorrevio.taxi.core.card.domain.model.CardBrand
import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod

/**
 * from and to are non-null here, so the result always has waypoints.size + 2 entries.
 */
fun Order.completeRoute(): List<Location> {
    val route = mutableListOf<Location>()
    route.add(from)
    route.addAll(waypoints)
    route.add(to)
    return route
}

/**
 * Only the method kind carries over; card and Google Pay details are placeholders, not real data.
 */
fun Order.PaymentMethod.toIncompletePaymentMethod(): PaymentMethod {
    return when (this) {
        Order.PaymentMethod.Cash -> PaymentMethod.MethodCash
        Order.PaymentMethod.Card -> PaymentMethod.MethodCard(
            Card(
                "", CardBrand.Unknown, "", 0, 0, false
            )
        )
        Order.PaymentMethod.CardGooglePay -> PaymentMethod.MethodGooglePay(null, null)
        Order.PaymentMethod.CardApplePay -> PaymentMethod.MethodApplePay
    }
}
