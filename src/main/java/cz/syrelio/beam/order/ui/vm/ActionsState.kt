/*
 * A singleton state with no properties, since these actions need no data.
 */
package cz.syrelio.beam.order.ui.vm

import cz.alvelix.taxi.shared.base.vm.VmState

object ActionsState : VmState
