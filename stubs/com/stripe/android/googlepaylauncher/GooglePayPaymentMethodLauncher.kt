// Stand-in for Stripe's GooglePayPaymentMethodLauncher (its Google Pay needs play-services-wallet, not served): Google Pay is not ready here unless a Robolectric test sets a payment.
package com.stripe.android.googlepaylauncher

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.stripe.android.model.PaymentMethod
import kotlinx.coroutines.launch

class GooglePayPaymentMethodLauncher(
    fragment: Fragment,
    config: Config,
    private val readyCallback: ReadyCallback,
    private val resultCallback: ResultCallback,
) {

    private var isReady = false

    init {
        // Readiness is answered once, after creation, as the library's asynchronous check does.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            isReady = paidForTesting != null
            readyCallback.onReady(isReady)
        }
    }

    fun present(currencyCode: String, amount: Long = 0L, transactionId: String? = null, label: String? = null) {
        check(isReady) { "present() may only be called when Google Pay is available on this device." }
        val paymentMethod = paidForTesting
        Handler(Looper.getMainLooper()).post {
            resultCallback.onResult(if (paymentMethod != null) Result.Completed(paymentMethod) else Result.Canceled)
        }
    }

    class Config(
        val environment: GooglePayEnvironment,
        val merchantCountryCode: String,
        val merchantName: String,
    )

    sealed class Result {
        class Completed(val paymentMethod: PaymentMethod) : Result()

        object Canceled : Result()

        class Failed(val error: Throwable, val errorCode: Int) : Result()
    }

    fun interface ReadyCallback {
        fun onReady(isReady: Boolean)
    }

    fun interface ResultCallback {
        fun onResult(result: Result)
    }

    companion object {
        @Volatile
        private var paidForTesting: PaymentMethod? = null

        /** Makes Google Pay ready, paying with [paymentMethod]; null makes it unavailable again. Robolectric tests only. */
        @VisibleForTesting
        fun setPaidForTesting(paymentMethod: PaymentMethod?) {
            check(Build.FINGERPRINT == "robolectric") { "Google Pay can only be set paid by a Robolectric test" }
            paidForTesting = paymentMethod
        }
    }
}
