/*
 * Converts the repository's last known Android Location into the domain LatLng without waiting for
 * a new fix.
 */
package cz.syrelio.beam.shared.location.domain.usecase

import cz.dorrevio.taxi.core.common.domain.model.LatLng
import cz.dorrevio.taxi.core.common.domain.usecase.GetLastLocationUseCase
import cz.syrelio.beam.shared.location.domain.LocationRepository

/** Returns the last location detected, or null if none is known. **/
class GetLastLocationUseCaseImpl(
    private val locationRepo: LocationRepository,
) : GetLastLocationUseCase() {

    override suspend fun doWork(params: Unit): LatLng? {
        // Yields null when the repository has no location yet; otherwise copies only latitude and
        // longitude.
        return locationRepo.lastLocation?.let { loc ->
            LatLng(
                latitude = loc.latitude,
                longitude = loc.longitude,
            )
        }
    }
}
