/*
 * Holds a predicate that decides for which order states a group's view models are cleared.
 */
package cz.syrelio.beam.order.navigation

import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState

open class ViewModelGroup(val isValid: (OrderState) -> Boolean)
