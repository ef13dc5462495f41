/*
 * Holds Google Pay availability in a state flow that starts false, so collectors get the latest
 * value and repeated equal values are skipped.
 */
package cz.syrelio.beam.shared.googlepay.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class GooglePlayAvailabilityControllerImpl : GooglePlayAvailabilityController {

    private val availableFlow = MutableStateFlow(false)

    override val isGooglePayAvailable: Flow<Boolean>
        get() = availableFlow

    override suspend fun setGooglePayAvailability(available: Boolean) {
        availableFlow.emit(available)
    }
}
