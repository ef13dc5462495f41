package cz.dorrevio.taxi.core.payment.data.api

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.payment.domain.model.LastSelectedPaymentMethodId

interface PaymentMethodApi {

    /**
     * Vybrat platbu.
     *
     * @param paymentMethodId ID platby, kterou chceme vybrat.
     *
     * */
    suspend fun selectPaymentMethod(
        id: String,
        paymentMethodId: String?
    ): Result<Unit>

    /**
     * Vybrat platbu kartou, tj. jednu ze zaregistrovaných karet.
    @param cardId - id registrovane karty
     *
     * */
    suspend fun selectPaymentMethodCardId(
        id: String,
        cardId: String?
    ): Result<Unit>

    /**
     * The wrapped id is nullable, so a successful result may still carry no previously selected
     * method.
     */
    suspend fun getLastPaymentMethodId(
        id: String
    ): Result<LastSelectedPaymentMethodId>

}
