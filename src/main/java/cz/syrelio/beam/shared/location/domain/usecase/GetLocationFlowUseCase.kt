/*
 * Maps the repository's non-null location stream to domain LatLng values, keeping only latitude
 * and longitude.
 */
package cz.syrelio.beam.shared.location.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.common.domain.model.LatLng
import cz.syrelio.beam.shared.location.domain.LocationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetLocationFlowUseCase(
    private val locationRepo: LocationRepository,
) : UseCaseNoParams<Flow<LatLng>>() {

    /**
     * Only builds the mapped flow; the source starts listening when the flow is collected, not
     * when this returns.
     */
    override suspend fun doWork(params: Unit): Flow<LatLng> {
        return locationRepo.locationFlow
            .map { loc ->
                LatLng(
                    latitude = loc.latitude,
                    longitude = loc.longitude,
                )
            }
    }
}
