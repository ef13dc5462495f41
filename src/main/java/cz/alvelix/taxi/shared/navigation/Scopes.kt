/*
 * Creates a RouteBuilderScope, applies the optional leading path and then body, and builds the
 * Destination.
 */
package cz.alvelix.taxi.shared.navigation

fun buildRoute(path: String? = null, body: RouteBuilderScope.() -> Unit): Destination {
    val builder = RouteBuilderScope()
    path?.let { builder.path(it) }
    body(builder)
    return builder.build()
}
