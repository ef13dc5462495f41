/*
 * Builds concrete routes to navigate to, in call order: path appends pre-encoded segments,
 * required appends a percent-encoded value segment, and optional appends an encoded query
 * parameter; build wraps the result as a Destination.
 */
package cz.alvelix.taxi.shared.navigation

import android.net.Uri

class RouteBuilderScope {
    private val builder = Uri.Builder()

    fun path(path: String): RouteBuilderScope {
        builder.appendEncodedPath(path)
        return this
    }

    fun required(value: Any): RouteBuilderScope {
        // appendPath encodes the value, so a "/" inside it stays within one segment.
        builder.appendPath(value.toString())
        return this
    }

    fun optional(name: String, value: Any): RouteBuilderScope {
        builder.appendQueryParameter(name, value.toString())
        return this
    }

    fun build(): Destination {
        return object : Destination {
            /**
             * The route is evaluated once when build is called, so later calls on this scope don't
             * change it.
             */
            override val route = builder.build().toString()
        }
    }
}
