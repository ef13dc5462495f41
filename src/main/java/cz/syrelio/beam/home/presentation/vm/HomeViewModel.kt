package cz.syrelio.beam.home.presentation.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.dorrevio.taxi.core.auth.domain.AuthRepository
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.card.domain.usecase.GetAllCardsUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.ResetOrderStateRepositoryUseCase
import cz.dorrevio.taxi.core.payment.domain.usecases.InitPaymentMethodUseCase
import cz.syrelio.beam.shared.domain.NotificationHandler
import cz.syrelio.beam.shared.navigation.Navigator
import kotlinx.coroutines.launch

/**
 * Home view model
 *
 * @property getAllCardsUseCase Use case for fetching all available cards
 * @property initPaymentMethods Init payment methods use case
 */
class HomeViewModel(
    private val mainNavigator: Navigator,
    private val getAllCardsUseCase: GetAllCardsUseCase,
    private val initPaymentMethods: InitPaymentMethodUseCase,
    private val notificationHandler: NotificationHandler,
    private val resetOrderStateRepo: ResetOrderStateRepositoryUseCase,
    private val authRepository: AuthRepository,
) : ViewModel() {

    /**
     * Cards are fetched once per call. Payment methods are initialised only when the fetch
     * succeeds, so a failed fetch leaves them untouched and nothing is reported.
     */
    fun fetchData() {
        viewModelScope.launch {
            val cardList = getAllCardsUseCase()
            if (cardList is Result.Success) {
                InitPaymentMethodUseCase.Params(cards = cardList.data).let {
                    initPaymentMethods(it)
                }
            }
        }
    }

    /**
     * These steps run in order in one coroutine, so an exception in an earlier step skips the
     * later ones. Order state is reset only after navigating to auth.
     */
    fun signOut() {
        viewModelScope.launch {
            notificationHandler.disableNotifications()
            // Also drops the API client's cached token, so the next user's calls load their own.
            authRepository.logout()
            mainNavigator.goToAuth()
            resetOrderStateRepo()
        }
    }
}
