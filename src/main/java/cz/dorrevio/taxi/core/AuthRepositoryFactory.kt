/*
 * Builds the AuthRepository implementation for Koin from an AuthSource and a KtorClientLogout,
 * both resolved from the scope asking for the repository.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.auth.data.AuthRepositoryImpl
import cz.dorrevio.taxi.core.auth.data.AuthSource
import cz.dorrevio.taxi.core.auth.domain.AuthRepository
import cz.dorrevio.taxi.core.common.infrastructure.KtorClientLogout
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthRepositoryFactory : (Scope, ParametersHolder) -> AuthRepository {
    /**
     * Injection-time parameters are ignored, and both dependencies must already be registered in
     * the scope or scope.get throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthRepository = AuthRepositoryImpl(
        scope.get<AuthSource>(),
        scope.get<KtorClientLogout>()
    )
}
