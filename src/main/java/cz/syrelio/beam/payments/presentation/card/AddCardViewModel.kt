/*
 * Runs card saving as a series of steps fed by AddCardIntent. applyIntent routes each intent to a
 * step, each step replaces the one AddCardState the screen renders, and failures go to the errors
 * channel. Creation loads the setup token, and Submit confirms it with the card. A SetupIntent
 * that needs action puts its secret in state for the screen, and the result comes back as
 * AuthenticationResult. Both confirmation and authentication end in onSetupIntent.
 */
package cz.syrelio.beam.payments.presentation.card

import android.content.Intent
import com.stripe.android.Stripe
import com.stripe.android.confirmSetupIntent
import com.stripe.android.getSetupIntentResult
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.SetupIntent
import com.stripe.android.model.StripeIntent
import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import cz.alvelix.taxi.shared.base.vm.VmIntent
import cz.alvelix.taxi.shared.base.vm.VmState
import cz.alvelix.taxi.shared.base.vm.withUseCaseContext
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.card.domain.usecase.GetCardSetupTokenUseCase
import cz.dorrevio.taxi.core.payment.domain.usecases.SelectCardMethodUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Saves a card to the customer: a setup token (a Stripe SetupIntent client secret) from the backend,
 * its confirmation with the entered card through Stripe, then the new card becomes the selected
 * payment method.
 */
class AddCardViewModel(
    private val stripe: Stripe,
    private val getCardSetupTokenUseCase: GetCardSetupTokenUseCase,
    private val selectCardMethodUseCase: SelectCardMethodUseCase,
) : BaseIntentViewModel<AddCardViewModel.AddCardState, AddCardViewModel.AddCardIntent>(AddCardState()) {

    /**
     * Buffered, so an error raised before the screen collects is still shown.
     */
    private val _errors = Channel<ErrorResult>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each error to one collector once, so a dialog is not shown again when
     * collection restarts.
     */
    val errors: Flow<ErrorResult> = _errors.receiveAsFlow()

    init {
        // Runs at creation, and canSubmit stays false until this stores a client secret.
        onIntent(AddCardIntent.LoadSetupToken)
    }

    override suspend fun applyIntent(intent: AddCardIntent) {
        when (intent) {
            is AddCardIntent.LoadSetupToken -> loadSetupToken()
            is AddCardIntent.CardChanged -> state = state.copy(cardValid = intent.isValid)
            is AddCardIntent.Submit -> confirmCard(intent.params)
            is AddCardIntent.AuthenticationStarted -> state = state.copy(authenticationSecret = null)
            is AddCardIntent.AuthenticationResult -> onAuthenticationResult(intent.requestCode, intent.data)
        }
    }

    private suspend fun loadSetupToken() {
        state = state.copy(loading = true)
        when (val result = withUseCaseContext { getCardSetupTokenUseCase() }) {
            is Result.Success -> state = state.copy(clientSecret = result.data)
            is Result.Error -> _errors.send(result.error)
        }
        // loading is reset after either outcome, so a failed fetch leaves the button disabled with
        // clientSecret still null.
        state = state.copy(loading = false)
    }

    private suspend fun confirmCard(params: PaymentMethodCreateParams) {
        // The submit button is enabled only once the token is there.
        val clientSecret = state.clientSecret ?: return
        state = state.copy(submitInProgress = true)
        // The Stripe call runs on the IO dispatcher, and its SetupIntent is wrapped as a success
        // for the when below.
        val result = withUseCaseContext(Dispatchers.IO) {
            Result.Success(stripe.confirmSetupIntent(ConfirmSetupIntentParams.create(params, clientSecret)))
        }
        when (result) {
            is Result.Success -> onSetupIntent(result.data)
            is Result.Error -> onFailed(result.error)
        }
    }

    /**
     * Reads the SetupIntent back from Stripe's activity result and sends it through the same
     * onSetupIntent as a direct confirmation.
     */
    private suspend fun onAuthenticationResult(requestCode: Int, data: Intent) {
        val result = withUseCaseContext(Dispatchers.IO) {
            Result.Success(stripe.getSetupIntentResult(requestCode, data).intent)
        }
        when (result) {
            is Result.Success -> onSetupIntent(result.data)
            is Result.Error -> onFailed(result.error)
        }
    }

    /**
     * There are three outcomes. Succeeded selects the card and finishes. requiresAction hands the
     * secret to the screen and leaves submitInProgress true, so the form stays locked during
     * authentication. Anything else fails with Stripe's last setup error message, which may be
     * null.
     */
    private suspend fun onSetupIntent(setupIntent: SetupIntent) {
        when {
            setupIntent.status == StripeIntent.Status.Succeeded -> {
                // The new card's payment method id becomes the selected method, and isDone then
                // makes the screen close.
                when (val selected = withUseCaseContext { Result.Success(selectCardMethodUseCase(SelectCardMethodUseCase.Params(setupIntent.paymentMethodId))) }) {
                    is Result.Success -> state = state.copy(submitInProgress = false, isDone = true)
                    is Result.Error -> onFailed(selected.error)
                }
            }
            // The bank asks for authentication (3D Secure); the screen runs it and reports back.
            setupIntent.requiresAction() -> state = state.copy(authenticationSecret = setupIntent.clientSecret)
            else -> onFailed(ErrorResult(message = setupIntent.lastSetupError?.message))
        }
    }

    private suspend fun onFailed(error: ErrorResult) {
        // Clearing submitInProgress re-enables the widget and, if the card is still valid, the
        // submit button for another try.
        state = state.copy(submitInProgress = false)
        _errors.send(error)
    }

    data class AddCardState(
        val loading: Boolean = false,
        val clientSecret: String? = null,
        val cardValid: Boolean = false,
        val submitInProgress: Boolean = false,
        val authenticationSecret: String? = null,
        val isDone: Boolean = false,
    ) : VmState {
        /**
         * For example, clientSecret set, cardValid true, loading false and submitInProgress false
         * gives true; flipping any one of them gives false.
         */
        val canSubmit: Boolean
            get() = clientSecret != null && cardValid && !loading && !submitInProgress
    }

    sealed interface AddCardIntent : VmIntent {
        object LoadSetupToken : AddCardIntent
        class CardChanged(val isValid: Boolean) : AddCardIntent
        class Submit(val params: PaymentMethodCreateParams) : AddCardIntent
        /**
         * Sent by the screen just before it starts authentication, so each secret is used once.
         */
        object AuthenticationStarted : AddCardIntent
        class AuthenticationResult(val requestCode: Int, val data: Intent) : AddCardIntent
    }
}
