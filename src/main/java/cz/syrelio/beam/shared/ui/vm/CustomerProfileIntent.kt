package cz.syrelio.beam.shared.ui.vm

import cz.alvelix.taxi.shared.base.vm.VmIntent

/** User actions consumed by [CustomerProfileViewModel]. */
sealed interface CustomerProfileIntent : VmIntent {

    /**
     * The screen first appeared. Loads the profile unconditionally.
     */
    object Appeared : CustomerProfileIntent

    /**
     * The screen re-appeared after back-navigation. Refreshes ONLY when [CustomerProfileState.mayBeInvalid].
     */
    object Reappeared : CustomerProfileIntent

    /** Flags the cached profile for a refresh on return. */
    object MayBeInvalid : CustomerProfileIntent

    /** Clears the current error. */
    object ClearError : CustomerProfileIntent
}
