/*
 * Keeps the customer's chosen payment method in an in-memory flow and sends choices to the payment
 * API. The API is called only after the current customer id is fetched, and a failed lookup comes
 * back as an error. The flow starts as cash and can be seeded from a card list.
 */
package cz.dorrevio.taxi.core.payment.data

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.card.domain.model.Card
import cz.dorrevio.taxi.core.customer.domain.CustomerRepository
import cz.dorrevio.taxi.core.payment.data.api.PaymentMethodApi
import cz.dorrevio.taxi.core.payment.domain.PaymentRepository
import cz.dorrevio.taxi.core.payment.domain.model.LastSelectedPaymentMethodId
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod

import kotlinx.coroutines.flow.MutableStateFlow

class PaymentRepositoryImpl constructor(
    private val api: PaymentMethodApi,
    private val customerRepo: CustomerRepository
) : PaymentRepository {

    /**
     * Defaults to cash until a card list or an explicit choice replaces it.
     */
    private val selectedPaymentMethod = MutableStateFlow<PaymentMethod>(PaymentMethod.MethodCash)

    override suspend fun initSelectedPaymentMethod(fromCards: List<Card>) {
        // An empty list, or a list with no selected card, yields cash. If several cards are
        // flagged, the first one in list order wins.
        val selectedCard = fromCards.find { it.selected }
        selectedPaymentMethod.value = if (selectedCard != null)
            PaymentMethod.MethodCard(selectedCard)
        else
            PaymentMethod.MethodCash
    }

    override suspend fun selectPaymentMethod(paymentMethod: PaymentMethod): Result<Unit> {
        // The flow is set before the customer lookup, so it keeps the new method even when the
        // call returns an error.
        selectedPaymentMethod.value = paymentMethod
        val paymentMethodId = if (paymentMethod is PaymentMethod.MethodGooglePay) {
            paymentMethod.toPaymentMethod()
        } else {
            paymentMethod.toPaymentMethodId()
        }
        // A failed customer lookup is rewrapped as a new error with the same cause, and the API is
        // not called.
        return when (val customerId = customerRepo.getCurrentCustomerId()) {
            is Result.Error -> Result.Error(customerId.error)

            is Result.Success -> api.selectPaymentMethod(
                id = customerId.data,
                paymentMethodId = paymentMethodId
            )
        }
    }

    override suspend fun selectPaymentMethodCardId(cardId: String?): Result<Unit> {

        return when (val customerId = customerRepo.getCurrentCustomerId()) {
            is Result.Error -> Result.Error(customerId.error)

            is Result.Success -> api.selectPaymentMethodCardId(
                id = customerId.data,
                cardId = cardId
            )
        }
    }

    /**
     * Returns the mutable flow itself, so callers can both observe and overwrite the selection.
     */
    override suspend fun getSelectedPaymentMethod(): MutableStateFlow<PaymentMethod> =
        selectedPaymentMethod

    private suspend fun getLastPaymentMethodId(): Result<LastSelectedPaymentMethodId> {
        return when (val customerId = customerRepo.getCurrentCustomerId()) {
            is Result.Error -> Result.Error(customerId.error)
            is Result.Success -> api.getLastPaymentMethodId(id = customerId.data)
        }
    }
}
