package cz.syrelio.beam.shared.card.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.card.domain.usecase.GetAllCardsUseCase
import cz.syrelio.beam.shared.preferences.AppPreferencesRepository

/**
 * True when the customer has a selected card, or has postponed the add-card alert until a time
 * still to come.
 */
class HasCustomerSelectedCardUseCase(
    private val getAllCardsUseCase: GetAllCardsUseCase,
    private val appPreferencesRepository: AppPreferencesRepository,
) : UseCaseNoParams<Boolean>() {

    override suspend fun doWork(params: Unit): Boolean {
        val delayedUntil = appPreferencesRepository.getNextScheduledAddCardTimestamp()
        if (delayedUntil != null && System.currentTimeMillis() < delayedUntil) {
            return true
        }
        // An error may still carry the cards that could be read.
        val cards = when (val result = getAllCardsUseCase()) {
            is Result.Success -> result.data
            is Result.Error -> result.data.orEmpty()
        }
        return cards.any { it.selected }
    }
}
