/*
 * Declares a view-model group whose lambda matches an order state only when it is
 * OrderState.SelectingPlaces.
 */
package cz.syrelio.beam.order.ui.routing

import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.syrelio.beam.order.navigation.ViewModelGroup

internal object RouteSectionViewModelGroup : ViewModelGroup({ it is OrderState.SelectingPlaces })
