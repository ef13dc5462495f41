/*
 * Lists the actions sent to the reporting view model: loading reasons, picking a reason, editing
 * the message, submitting, and clearing the done and error flags.
 */
package cz.syrelio.beam.reporting.vm

import cz.alvelix.taxi.shared.base.vm.VmIntent
import cz.dorrevio.taxi.core.feedback.domain.model.ReportReason

sealed interface ReportIntent : VmIntent {
    object Appeared : ReportIntent
    object Reload : ReportIntent

    class SelectReason(val reason: ReportReason) : ReportIntent

    object ToDetail : ReportIntent

    class UpdateMessage(val newText: String) : ReportIntent

    object Submit : ReportIntent

    object ClearDone : ReportIntent
    object ClearError: ReportIntent
}
