/*
 * Stores and reads a customer's last selected payment method id in the Firestore document
 * customers/{id}. Both select methods write the same field, and getLastPaymentMethodId reads it
 * back. Each call suspends on its Firestore task and converts exceptions into Result, with
 * FirebaseNetworkException becoming NoNetworkConnection and anything else becoming a generic
 * ErrorResult.
 */
package cz.dorrevio.taxi.core.infrastructure

import com.google.firebase.FirebaseNetworkException
import com.google.firebase.firestore.FirebaseFirestore
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.CommonError
import cz.dorrevio.taxi.core.payment.data.api.PaymentMethodApi
import cz.dorrevio.taxi.core.payment.domain.model.LastSelectedPaymentMethodId
import kotlinx.coroutines.tasks.await

class FirebasePaymentApiImpl(private val fireStore: FirebaseFirestore) : PaymentMethodApi {

    /**
     * A null paymentMethodId is written as a null field value. Suspends until Firestore finishes
     * the write.
     */
    override suspend fun selectPaymentMethod(id: String, paymentMethodId: String?): Result<Unit> =
        try {
            // A Firestore update fails if the customer document does not exist yet, and that
            // failure ends in the generic ErrorResult branch.
            fireStore.getCustomer(id).update(LAST_STRIPE_PAYMENT_METHOD_ID, paymentMethodId).await()
            Result.Success(Unit)
        } catch (throwable: Throwable) {
            Result.Error(
                when (throwable) {
                    is FirebaseNetworkException -> CommonError.NoNetworkConnection(throwable)
                    else -> ErrorResult(throwable = throwable)
                }
            )
        }

    /**
     * Writes cardId into the same field that selectPaymentMethod uses, so whichever call runs last
     * wins.
     */
    override suspend fun selectPaymentMethodCardId(id: String, cardId: String?): Result<Unit> {
        return try {
            val task: Void? = fireStore.getCustomer(id)
                .update(LAST_STRIPE_PAYMENT_METHOD_ID, cardId)
                .await()

            task?.let {
                Result.Success(task)
            } ?: let {
                Result.Error(ErrorResult("${Void::class.simpleName} Object is null"))
            }
            Result.Success(Unit)
        } catch (throwable: Throwable) {
            Result.Error(
                when (throwable) {
                    is FirebaseNetworkException -> CommonError.NoNetworkConnection(throwable)
                    else -> ErrorResult(throwable = throwable)
                }
            )
        }
    }

    override suspend fun getLastPaymentMethodId(id: String): Result<LastSelectedPaymentMethodId> =
        try {
            val customer = fireStore.getCustomer(id).get().await()
            // getString gives null when the document or field is missing, so the wrapped id can be
            // null, while a non-string value throws and becomes an ErrorResult.
            val paymentMethodId = LastSelectedPaymentMethodId(customer.getString(LAST_STRIPE_PAYMENT_METHOD_ID))
            Result.Success(paymentMethodId)
        } catch (throwable: Throwable) {
            Result.Error(
                when (throwable) {
                    is FirebaseNetworkException -> CommonError.NoNetworkConnection(throwable)
                    else -> ErrorResult(throwable = throwable)
                }
            )
        }

    /**
     * Every caller builds the reference inside its try block, so an invalid path built from the
     * uid also comes back as an Error result.
     */
    private fun FirebaseFirestore.getCustomer(uid: String) = document("customers/${uid}")

    companion object {

        // This is the field name shared by every read and write, so renaming it leaves values
        // stored under the old name unread.
        private const val LAST_STRIPE_PAYMENT_METHOD_ID = "lastStripePaymentMethodId"
    }
}
