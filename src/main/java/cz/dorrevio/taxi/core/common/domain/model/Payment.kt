/*
 * Holds a card payment's intent id, optional method id, status, refund id, card brand and last
 * four digits. The nested enums turn strings into Status and CardBrand values: both lookups
 * lowercase the input first and fall back to a default instead of failing.
 */
package cz.dorrevio.taxi.core.common.domain.model

data class Payment(
        val paymentIntentId: String,
        val paymentMethodId: String?,
        val status: Status?,
        val refundId: String? = null,
        val brand: CardBrand,
        val last4: String?
) {

    enum class Status(val value: String) {
        RequiresPaymentMethod("requires_payment_method"),
        RequiresAction("requires_action"),
        RequiresConfirmation("requires_confirmation"),
        RequiresCapture("requires_capture"),
        Processing("processing"),
        Succeeded("succeeded"),
        Canceled("canceled");

        companion object {
            /**
             * Null or unmatched input yields RequiresPaymentMethod, while "SUCCEEDED" matches
             * Succeeded after lowercasing.
             */
            fun toState(value: String?): Status {
                return Status.values()
                        .firstOrNull { it.value == value?.lowercase() }
                        ?: RequiresPaymentMethod
            }
        }
    }

    enum class CardBrand(val value: String) {
        MasterCard("mastercard"), Visa("visa"), Unknown("unknown");

        companion object {
            /**
             * Null, or any brand name other than mastercard or visa, gives Unknown.
             */
            fun toBrand(value: String?): CardBrand {
                return CardBrand
                        .values()
                        .firstOrNull { it.value == value?.lowercase() }
                        ?: Unknown
            }
        }

    }
}
