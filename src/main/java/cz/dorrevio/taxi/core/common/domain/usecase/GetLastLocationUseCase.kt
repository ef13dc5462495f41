package cz.dorrevio.taxi.core.common.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.common.domain.model.LatLng

/**
 * Subclasses supply how the location is obtained; callers pass no parameters and receive a LatLng, or null when none is known.
 */
abstract class GetLastLocationUseCase : UseCaseNoParams<LatLng?>()
