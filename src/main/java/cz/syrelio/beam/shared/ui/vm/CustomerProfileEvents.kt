package cz.syrelio.beam.shared.ui.vm

import cz.dorrevio.taxi.core.base.ErrorResult

/** One-off UI events for screens reacting to customer-profile results. */
sealed interface CustomerProfileEvents {

    /** Transient error message for a snackbar. */
    data class ShowErrorSnackbar(val error: ErrorResult) : CustomerProfileEvents
}
