/*
 * A destination without arguments whose template doubles as its navigable route.
 */
package cz.alvelix.taxi.shared.navigation

import android.os.Bundle

abstract class SimpleDestination(route: String) : Destination, DestinationDefinition<Unit>(route) {

    override val route get() = definition

    override fun getArgs(bundle: Bundle?) = Unit
}
