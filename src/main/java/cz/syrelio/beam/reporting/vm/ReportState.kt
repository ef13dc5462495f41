/*
 * Holds the feedback form's immutable state; each change makes a new copy, which recomputes the
 * derived submit flag.
 */
package cz.syrelio.beam.reporting.vm

import androidx.compose.runtime.Stable
import cz.alvelix.taxi.shared.base.vm.VmState
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.feedback.domain.model.ReportReason
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Stable
data class ReportState(
    val reasonsLoading: Boolean = false,

    val reasons: ImmutableList<ReportReason> = persistentListOf(),
    val selectedReason: ReportReason? = reasons.firstOrNull(),
    val messageText: String = "",
    val minMessageLength: Int = 8,
    val maxMessageLength: Int = 500,

    val userEmail: String? = null,
    val submitInProgress: Boolean = false,
    val isDone: Boolean = false,
    val error: ErrorResult? = null
): VmState {
    // Only non-whitespace characters count towards the minimum length
    private val messageValid: Boolean get() = messageText.count { !it.isWhitespace() } >= minMessageLength

    /**
     * Set once when the instance is built, not on each read, so it stays current only because
     * every change goes through copy(). Example: with a minimum of 8, "ab cd ef gh" has 8
     * non-whitespace characters and passes.
     */
    val canBeSubmitted: Boolean = messageValid && (userEmail != null) && !submitInProgress
}
