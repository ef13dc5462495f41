// Stand-in for Stripe's GooglePayPaymentMethodLauncher (its Google Pay needs play-services-wallet, not served): Google Pay is never ready here, so the app offers none and nothing is paid.
package com.stripe.android.googlepaylauncher

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.stripe.android.model.PaymentMethod
import kotlinx.coroutines.launch

class GooglePayPaymentMethodLauncher(
    fragment: Fragment,
    config: Config,
    private val readyCallback: ReadyCallback,
    resultCallback: ResultCallback,
) {

    private val isReady = false

    init {
        // Readiness is answered once, after creation, as the library's asynchronous check does.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            readyCallback.onReady(isReady)
        }
    }

    fun present(currencyCode: String, amount: Long) {
        check(isReady) { "present() may only be called when Google Pay is available on this device." }
    }

    class Config(
        environment: GooglePayEnvironment,
        merchantCountryCode: String,
        merchantName: String,
    )

    sealed class Result {
        class Completed(val paymentMethod: PaymentMethod) : Result()

        object Canceled : Result()

        class Failed : Result()
    }

    fun interface ReadyCallback {
        fun onReady(isReady: Boolean)
    }

    fun interface ResultCallback {
        fun onResult(result: Result)
    }
}
