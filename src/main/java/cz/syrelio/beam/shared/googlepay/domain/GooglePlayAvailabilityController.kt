package cz.syrelio.beam.shared.googlepay.domain

import kotlinx.coroutines.flow.Flow

/**
 * Wrapper pro získání stuatsu zda je googlepay dostupný
 * I když jsou data false je potřeba přes použití [setGooglePayAvailability] nastavit zda je
 * dostupný context abychom mohli provést kontrolu
 */
interface GooglePlayAvailabilityController {
    /**
     * Stays false until availability is explicitly set, even if never checked.
     */
    val isGooglePayAvailable: Flow<Boolean>

    suspend fun setGooglePayAvailability(available : Boolean)
}
