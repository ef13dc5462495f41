/*
 * Creates a Stripe Google Pay payment-method launcher bound to the receiving fragment and turns
 * its callbacks into view model intents. It targets the test environment with a fixed Czech
 * merchant country and name. Readiness passes through as-is. A completed result becomes a finished
 * intent carrying the payment method, while cancel and failure both become a stopped intent that
 * differs only in its failed flag.
 */
package cz.syrelio.beam.shared.googlepay.util

import androidx.fragment.app.Fragment
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod
import cz.syrelio.beam.shared.googlepay.presentation.vm.GooglePayIntent
import cz.syrelio.beam.shared.googlepay.presentation.vm.GooglePayViewModel

fun Fragment.initGooglePay(
    viewModel: GooglePayViewModel,
) = GooglePayPaymentMethodLauncher(
    fragment = this,
    config = GooglePayPaymentMethodLauncher.Config(
        environment = GooglePayEnvironment.Test,
        merchantCountryCode = "CZ",
        merchantName = "Belo",
    ),
    readyCallback = { isReady ->
        viewModel.onIntent(GooglePayIntent.GooglePayReady(isReady))
    },
    resultCallback = { result ->
        when (result) {
            is GooglePayPaymentMethodLauncher.Result.Completed -> {
                // Without a method id the callback returns early, so no intent at all reaches the
                // view model for that result.
                val gPaymentMethodId = result.paymentMethod.id ?: return@GooglePayPaymentMethodLauncher
                // Missing card details give an empty last4 string rather than null.
                val last4 = result.paymentMethod.card?.last4.orEmpty()
                viewModel.onIntent(
                    GooglePayIntent.GooglePayPaymentFinished(
                        method = PaymentMethod.MethodGooglePay(
                            paymentMethodId = gPaymentMethodId,
                            last4digits = last4,
                        )
                    )
                )
            }
            GooglePayPaymentMethodLauncher.Result.Canceled -> {
                viewModel.onIntent(
                    GooglePayIntent.GooglePayPaymentStopped(
                        failed = false,
                    )
                )
            }
            is GooglePayPaymentMethodLauncher.Result.Failed -> {
                viewModel.onIntent(
                    GooglePayIntent.GooglePayPaymentStopped(
                        failed = true,
                    )
                )
            }
        }
    },
)
