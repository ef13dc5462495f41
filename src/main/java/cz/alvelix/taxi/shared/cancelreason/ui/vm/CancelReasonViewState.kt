/*
 * Holds what the cancel-reason screen shows: the current step, starting at SELECT_REASON, and the
 * loaded reasons, which are empty until loaded. It also holds the user's selection and message and
 * the app source, each null until set.
 */
package cz.alvelix.taxi.shared.cancelreason.ui.vm

import cz.alvelix.taxi.shared.base.vm.VmState
import cz.alvelix.taxi.shared.cancelreason.domain.module.AppSource
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderReason
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class CancelReasonViewState(
    val step: CancelReasonViewModel.CancelOrderStep = CancelReasonViewModel.CancelOrderStep.SELECT_REASON,
    val reasons: ImmutableList<CancelOrderReason> = persistentListOf(),
    val selected: CancelOrderReason? = null,
    val message: String? = null,
    val source: AppSource? = null,
) : VmState
