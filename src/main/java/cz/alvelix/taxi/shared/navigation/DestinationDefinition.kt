/*
 * Ties a route template string to its navigation arguments, its deep links and a typed reader that
 * turns a nullable Bundle into T.
 */
package cz.alvelix.taxi.shared.navigation

import android.os.Bundle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink

abstract class DestinationDefinition<T>(
    internal val definition: String
) {
    constructor(builder: DestinationDefinerScope.() -> Unit) : this(
        DestinationDefinerScope().apply(builder).build()
    )

    open val arguments: List<NamedNavArgument> = emptyList()
    open val deepLinks: List<NavDeepLink> = emptyList()

    /**
     * This is an exact string match against the template, so null never matches.
     */
    fun sameAs(route: String?) = route == definition

    abstract fun getArgs(bundle: Bundle?): T
}
