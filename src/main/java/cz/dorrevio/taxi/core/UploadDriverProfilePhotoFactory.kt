/*
 * Koin definition lambda that constructs an UploadDriverProfilePhotoUseCase using the
 * DriverRepository resolved from the calling scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.usecase.UploadDriverProfilePhotoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder argument is unused, and the nulls request the unqualified repository.
 */
val UploadDriverProfilePhotoFactory: Function2<Scope, ParametersHolder, UploadDriverProfilePhotoUseCase> =
    { scope, _ ->
        UploadDriverProfilePhotoUseCase(
            repository = scope.get<DriverRepository>(
                null,
                null
            )
        )
    }
