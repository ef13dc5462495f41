package cz.dorrevio.taxi.core.payment.domain.model

/**
 * - ID naposledy vybrané platby, ID platby lze zjistit z objektu [PaymentMethod].
 * */
data class LastSelectedPaymentMethodId(val id: String?)
