/*
 * Holds string values that are stored in or compared against Firestore fields: a driver state and
 * promo-code outcome codes.
 */
package cz.dorrevio.taxi.core.infrastructure.common

internal object FireStoreValues {
    object Driver {
        const val STATE_ORDER_WAIT = "ORDER_WAIT"
    }

    object PromoCode {
        const val PROMO_NOT_FOUND = "promo-not-found"
        const val PROMO_EXPIRED = "promo-expired"
        const val PROMO_CLAIMED = "promo-claimed"
    }
}
