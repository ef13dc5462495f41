/*
 * Creates the DriverRepository as a DriverRepositoryImpl. Each call pulls four collaborators out
 * of the Koin scope: the auth source, the messaging API, the Firestore driver API and the remote
 * driver API.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.auth.data.AuthSource
import cz.dorrevio.taxi.core.common.data.FirebaseMessagingApi
import cz.dorrevio.taxi.core.driver.data.DriverRepositoryImpl
import cz.dorrevio.taxi.core.driver.data.api.FirestoreDriverApi
import cz.dorrevio.taxi.core.driver.data.api.RemoteDriverApi
import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DriverRepositoryFactory : Function2<Scope, ParametersHolder, DriverRepository> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DriverRepository {
        // These arguments are positional, so their order must match the DriverRepositoryImpl
        // constructor. Each get throws if the scope has no definition for that type.
        return DriverRepositoryImpl(
            scope.get<AuthSource>(),
            scope.get<FirebaseMessagingApi>(),
            scope.get<FirestoreDriverApi>(),
            scope.get<RemoteDriverApi>()
        )
    }
}
