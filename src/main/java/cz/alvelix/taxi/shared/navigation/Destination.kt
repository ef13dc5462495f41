/*
 * Anything that can be navigated to by a concrete route string.
 */
package cz.alvelix.taxi.shared.navigation

interface Destination {
    val route: String
}
