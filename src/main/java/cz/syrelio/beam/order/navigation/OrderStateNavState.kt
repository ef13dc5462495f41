/*
 * The state is a single object with no data, so every state is equal.
 */
package cz.syrelio.beam.order.navigation

import cz.alvelix.taxi.shared.base.vm.VmState

object OrderStateNavState : VmState
