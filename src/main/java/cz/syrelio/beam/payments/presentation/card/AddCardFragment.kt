/*
 * Connects the card entry screen to AddCardViewModel. Widget changes and the submit tap become
 * intents, and while the view is at least started the fragment renders the view model's state and
 * shows its errors. When the state carries an authentication secret, the fragment hands it to
 * Stripe, and the result that arrives in onActivityResult is forwarded back to the view model.
 */
package cz.syrelio.beam.payments.presentation.card

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.MaterialToolbar
import com.stripe.android.Stripe
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.CardValidCallback
import cz.alvelix.taxi.shared.ui.dialog.showErrorDialog
import cz.syrelio.beam.payments.R
import cz.syrelio.beam.payments.presentation.card.AddCardViewModel.AddCardIntent
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Card entry opened by the payment methods screen; it closes itself once the card is saved.
 */
class AddCardFragment : Fragment(R.layout.fragment_add_card) {

    private val viewModel: AddCardViewModel by viewModel()

    /**
     * Runs the card's authentication (3D Secure) when the confirmation asks for it.
     */
    private val stripe: Stripe by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.requireViewById<MaterialToolbar>(R.id.vAddCardToolbar)
        val cardWidget = view.requireViewById<CardMultilineWidget>(R.id.vCardWidget)
        val submitButton = view.requireViewById<Button>(R.id.vAddCardButton)
        val progress = view.requireViewById<View>(R.id.vAddCardProgress)

        toolbar.setNavigationOnClickListener { findNavController().popBackStack() }

        // Set before the callback below, which passes each change's invalid fields to the same
        // controller.
        CardUIController.setCardWidget(cardWidget)
        cardWidget.setCardValidCallback(object : CardValidCallback {
            override fun onInputChanged(isValid: Boolean, invalidFields: Set<CardValidCallback.Fields>) {
                CardUIController.updateUI(invalidFields)
                // Each change updates cardValid, one of the inputs of canSubmit.
                viewModel.onIntent(AddCardIntent.CardChanged(isValid))
            }
        })
        submitButton.setOnClickListener {
            // When the widget yields no params, the tap sends nothing.
            cardWidget.paymentMethodCreateParams?.let { viewModel.onIntent(AddCardIntent.Submit(it)) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // no dialog or navigation runs while it is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Errors get their own coroutine because the state collect below suspends for as
                // long as this block runs.
                launch {
                    viewModel.errors.collect { showErrorDialog(it) }
                }
                @Suppress("DEPRECATION")
                viewModel.flowState.collect { state ->
                    progress.visibility = if (state.loading || state.submitInProgress) View.VISIBLE else View.GONE
                    submitButton.isEnabled = state.canSubmit
                    cardWidget.isEnabled = !state.submitInProgress
                    state.authenticationSecret?.let {
                        // Clearing the secret first keeps a later emission of the same state from
                        // starting authentication a second time.
                        viewModel.onIntent(AddCardIntent.AuthenticationStarted)
                        stripe.handleNextActionForSetupIntent(this@AddCardFragment, it)
                    }
                    if (state.isDone) findNavController().popBackStack()
                }
            }
        }
    }

    @Deprecated("Stripe returns the authentication result here")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Only setup-intent results reach the view model; other request codes are ignored here.
        if (data != null && stripe.isSetupResult(requestCode, data)) {
            viewModel.onIntent(AddCardIntent.AuthenticationResult(requestCode, data))
        }
    }
}
