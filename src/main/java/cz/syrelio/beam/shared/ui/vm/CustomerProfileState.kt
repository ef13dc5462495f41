package cz.syrelio.beam.shared.ui.vm

import cz.alvelix.taxi.shared.base.vm.VmState
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.customer.domain.model.Customer

/**
 * Immutable UI snapshot for the customer-profile screen.
 *
 * [customer] non-null ⇒ success state, null+no error ⇒ idle/loading,
 * [error] non-null ⇒ error state.
 */
data class CustomerProfileState(
    val isLoading: Boolean = false,
    /** Non-null once the profile loaded. */
    val customer: Customer? = null,
    /**
     * True while the cached profile may be stale.
     * Triggers a refresh only when the user returns AND this is set.
     */
    val mayBeInvalid: Boolean = false,
    /** Non-null when the last load failed. */
    val error: ErrorResult? = null,
) : VmState
