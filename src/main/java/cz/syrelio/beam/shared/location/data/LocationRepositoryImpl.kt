/*
 * Exposes a LocationSource through the domain LocationRepository, passing restart and the last
 * location straight through.
 */
package cz.syrelio.beam.shared.location.data

import android.location.Location
import cz.syrelio.beam.shared.location.domain.LocationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/** Implementation of [LocationRepository]. **/
internal class LocationRepositoryImpl(
    private val locationSource: LocationSource,
) : LocationRepository {

    override fun restart() {
        locationSource.restart()
    }

    override val lastLocation: Location?
        get() = locationSource.lastLocation

    /**
     * Drops the nulls the source emits, such as its initial null last location, so collectors see
     * only real fixes.
     */
    override val locationFlow: Flow<Location> get() {
        return locationSource.locationFlow.filterNotNull()
    }
}
