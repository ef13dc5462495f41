/*
 * Builds route templates in call order: path adds literal segments, required adds a {name}
 * placeholder segment, and optional adds a name query parameter with a {name} value; build renders
 * the accumulated Uri.
 */
package cz.alvelix.taxi.shared.navigation

import android.net.Uri

class DestinationDefinerScope(startingRoute: String? = null) {
    private val builder = Uri.Builder()

    init {
        startingRoute?.let { path(it) }
    }

    fun path(path: String): DestinationDefinerScope {
        builder.appendEncodedPath(path)
        return this
    }

    fun required(name: String): DestinationDefinerScope {
        // The encoded variant leaves the braces unescaped in the path.
        builder.appendEncodedPath("{$name}")
        return this
    }

    fun optional(name: String): DestinationDefinerScope {
        builder.appendQueryParameter(name, "{$name}")
        return this
    }

    fun build(): String {
        return builder.build().toString()
    }
}
