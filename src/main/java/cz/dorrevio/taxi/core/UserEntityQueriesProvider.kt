/*
 * Exposes the userEntityQueries of the Database resolved from the scope, so Koin consumers can
 * inject the queries directly.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.Database
import cz.dorrevio.taxi.core.user.infrastructure.UserEntityQueries
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserEntityQueriesProvider : (Scope, ParametersHolder) -> UserEntityQueries {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserEntityQueries {
        // The queries come from whatever Database instance the scope holds, so they share that
        // database.
        return scope.get<Database>().userEntityQueries
    }
}
