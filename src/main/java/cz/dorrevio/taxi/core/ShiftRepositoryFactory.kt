/*
 * Builds a ShiftRepositoryImpl over the FirestoreShiftApi resolved from the scope, so that API
 * needs its own Koin definition.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.data.ShiftRepositoryImpl
import cz.dorrevio.taxi.core.driver.data.api.FirestoreShiftApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Typed as the concrete implementation, not an interface.
 */
val ShiftRepositoryFactory: Function2<Scope, ParametersHolder, ShiftRepositoryImpl> =
    { scope, _ ->
        ShiftRepositoryImpl(
            api = scope.get<FirestoreShiftApi>(
                null,
                null
            )
        )
    }
