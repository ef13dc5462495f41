/*
 * Stores the current time plus one day as the next add-card alert time, which
 * HasCustomerSelectedCardUseCase treats as a selected card until that time passes.
 */
package cz.syrelio.beam.shared.card.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.syrelio.beam.shared.preferences.AppPreferencesRepository
import java.util.concurrent.TimeUnit

/**
 * Postpones the add-card alert by [DELAY_MILLIS] from now.
 */
class DelayCustomerCardAlertUseCase(
    private val appPreferencesRepository: AppPreferencesRepository,
) : UseCaseNoParams<Unit>() {

    override suspend fun doWork(params: Unit) {
        // Wall-clock millis, so at a clock of 1_000 the stored time is 86_401_000.
        appPreferencesRepository.setNextScheduledAddCardTimestamp(System.currentTimeMillis() + DELAY_MILLIS)
    }

    private companion object {
        val DELAY_MILLIS = TimeUnit.DAYS.toMillis(1)
    }
}
