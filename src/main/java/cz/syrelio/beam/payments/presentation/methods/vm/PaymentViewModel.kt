/*
 * Drives the payment-method screen, turning intents from the view into calls on card,
 * payment-method and promo use cases and folding each result into one immutable PaymentState. On
 * screen appearance it loads promos, the selected method and the cards in sequence, then raises an
 * internal intent that observes the selected promo. Deleting a card reloads the list and can fall
 * back to cash. Use-case failures are emitted on errorFlow, while load failures also reset the
 * matching list in state to empty.
 */
package cz.syrelio.beam.payments.presentation.methods.vm

import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import cz.alvelix.taxi.shared.base.vm.VmIntent
import cz.alvelix.taxi.shared.base.vm.VmState
import cz.alvelix.taxi.shared.base.vm.withUseCaseContext
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.card.domain.model.Card
import cz.dorrevio.taxi.core.card.domain.usecase.DeleteCardUseCase
import cz.dorrevio.taxi.core.card.domain.usecase.GetAllCardsUseCase
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod
import cz.dorrevio.taxi.core.payment.domain.usecases.GetSelectedPaymentMethodUseCase
import cz.dorrevio.taxi.core.payment.domain.usecases.SelectPaymentMethodUseCase
import cz.dorrevio.taxi.core.promo.domain.model.PromoCode
import cz.dorrevio.taxi.core.promo.domain.usecase.GetAllActivePromoCodesUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.GetSelectedPromoFlowCodeUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.SelectPromoCodeUseCase
import cz.syrelio.beam.payments.presentation.methods.vm.PaymentViewModel.PaymentIntent
import cz.syrelio.beam.payments.presentation.methods.vm.PaymentViewModel.PaymentIntent.DeleteCard
import cz.syrelio.beam.payments.presentation.methods.vm.PaymentViewModel.PaymentIntent.EditCard
import cz.syrelio.beam.payments.presentation.methods.vm.PaymentViewModel.PaymentIntent.OnViewDidAppear
import cz.syrelio.beam.payments.presentation.methods.vm.PaymentViewModel.PaymentIntent.SelectPaymentMethod
import cz.syrelio.beam.payments.presentation.methods.vm.PaymentViewModel.PaymentIntent.SelectPromo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import timber.log.Timber

class PaymentViewModel(
    private val getAllCards: GetAllCardsUseCase,
    private val deleteCardUseCase: DeleteCardUseCase,
    private val selectPaymentMethodUseCase: SelectPaymentMethodUseCase,
    private val getSelectedPaymentMethodUseCase: GetSelectedPaymentMethodUseCase,
    private val getAllPromoCodes: GetAllActivePromoCodesUseCase,
    private val getSelectedPromoCode: GetSelectedPromoFlowCodeUseCase,
    private val selectPromo: SelectPromoCodeUseCase,
) : BaseIntentViewModel<PaymentViewModel.PaymentState, PaymentIntent>(PaymentState()) {

    /**
     * No replay or buffer is set, so an error emitted with no active collector is dropped rather
     * than kept for a later subscriber.
     */
    private val _errorFlow = MutableSharedFlow<ErrorResult>()
    val errorFlow: Flow<ErrorResult> = _errorFlow

    override suspend fun applyIntent(intent: PaymentIntent) {
        when (intent) {
            is OnViewDidAppear -> onViewDidAppear()
            is SelectPaymentMethod -> selectPaymentMethod(paymentMethod = intent.paymentMethod)
            is SelectPromo -> selectPromoCode(promoCode = intent.promoCode)
            is DeleteCard -> deleteCard(cardId = intent.cardId, card = intent.card)
            is EditCard -> editIsClicked()
            // This intent is private to the view model, so only onViewDidAppear can start the
            // promo observation.
            ObserveSelectedPromo -> observeSelectedPromo()
        }
    }

    private suspend fun onViewDidAppear() {
        // The loading flag covers all three loads and the delay below; they run one after another,
        // so a slow promo fetch holds back the cards.
        state = state.copy(isLoading = true)
        loadPromos()
        getSelectedPaymentMethod()
        loadCards()
        onIntent(ObserveSelectedPromo)
        // Keeps the loader visible for an extra 500 ms after the loads finish, so it does not
        // flicker off on fast responses.
        delay(LOADING_SMOOTH_DELAY)
        state = state.copy(isLoading = false)
    }

    private suspend fun selectPaymentMethod(paymentMethod: PaymentMethod) {
        // The use case persists the choice first; state is updated afterwards, and it is updated
        // even though no result is checked.
        selectPaymentMethodUseCase(SelectPaymentMethodUseCase.Params(paymentMethod))
        state = state.copy(selectedPaymentMethod = paymentMethod)
    }

    private fun editIsClicked() {
        // Toggles edit mode, so two EditCard intents in a row restore the original mode.
        state = state.copy(editCards = !state.editCards)
    }

    private suspend fun getSelectedPaymentMethod() {
        val paymentMethod = getSelectedPaymentMethodUseCase()
        state = state.copy(selectedPaymentMethod = paymentMethod)
    }

    private suspend fun selectPromoCode(promoCode: PromoCode?) {
        withUseCaseContext {
            selectPromo(promoCode)
        }
        // A null promo clears the selection; state keeps only the promo id, not the whole
        // PromoCode.
        state = state.copy(selectedPromoCode = promoCode?.id)
    }

    private suspend fun observeSelectedPromo() {
        val observePromoFlow = getSelectedPromoCode()
        // Errors from the promo stream are logged and clear the selection; collect suspends for as
        // long as the stream keeps emitting.
        observePromoFlow.catch {
            Timber.d(it)
            state = state.copy(selectedPromoCode = null)
        }.collect {
            state = state.copy(selectedPromoCode = it?.id)
        }
    }

    private suspend fun deleteCard(cardId: String, card: Card) {
        when (val result = withUseCaseContext { deleteCardUseCase(cardId) }) {
            is Result.Success -> {
                // Cards are reloaded before the checks below, so they see the list as it is after
                // deletion.
                loadCards()

                // If the deleted card was the selected method, fall back to cash. Compared by id,
                // as the selected card may differ from the listed one in other fields.
                if (state.selectedPaymentMethod?.toPaymentMethodId() == cardId) {
                    selectPaymentMethod(PaymentMethod.MethodCash)
                }
                // For example, if the reload fails, loadCards sets cards to empty, so edit mode is
                // switched off and cash is selected even when other cards may still exist.
                if (state.cards.isEmpty()) {
                    state = state.copy(editCards = false)
                    selectPaymentMethod(PaymentMethod.MethodCash)
                }
            }
            is Result.Error -> {
                _errorFlow.emit(result.error)
            }
        }
    }

    private suspend fun loadCards() {
        when (val result = withUseCaseContext { getAllCards() }) {
            is Result.Success -> {
                // cardsEmpty reflects whether the fetch failed, not the list size: a successful
                // fetch with zero cards still leaves it false.
                state = state.copy(cards = result.data, cardsEmpty = false)
            }
            is Result.Error -> {
                state = state.copy(cards = emptyList(), cardsEmpty = true)
                _errorFlow.emit(result.error)
            }
        }
    }

    private suspend fun loadPromos() {
        when (val result = withUseCaseContext { getAllPromoCodes() }) {
            is Result.Success -> {
                state = state.copy(promoCodes = result.data)
            }
            is Result.Error -> {
                state = state.copy(promoCodes = emptyList())
                _errorFlow.emit(result.error)
            }
        }
    }

    /**
     * selectedPromoCode stores a promo id, which the view matches against the entries in
     * promoCodes.
     */
    data class PaymentState(
        val cards: List<Card> = emptyList(),
        val selectedPaymentMethod: PaymentMethod? = null,
        val selectedPromoCode: String? = null,
        val promoCodes: List<PromoCode> = emptyList(),
        val cardsEmpty: Boolean = true,
        val editCards: Boolean = false,
        val isLoading: Boolean = false,
    ) : VmState

    sealed interface PaymentIntent : VmIntent {
        object OnViewDidAppear : PaymentIntent
        class SelectPromo(val promoCode: PromoCode?) : PaymentIntent
        class DeleteCard(val cardId: String, val card: Card) : PaymentIntent
        class SelectPaymentMethod(val paymentMethod: PaymentMethod) : PaymentIntent
        object EditCard : PaymentIntent
    }

    private object ObserveSelectedPromo : PaymentIntent

    companion object {
        /**
         * The extra time in milliseconds that onViewDidAppear waits before it clears isLoading.
         */
        private const val LOADING_SMOOTH_DELAY = 500L
    }
}
