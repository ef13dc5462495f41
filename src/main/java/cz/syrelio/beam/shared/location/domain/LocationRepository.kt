package cz.syrelio.beam.shared.location.domain

import android.location.Location
import kotlinx.coroutines.flow.Flow

/** Straightforward provider of location data and properties. **/
interface LocationRepository {

    /** Returns the last location reference available. **/
    val lastLocation: Location?

    /** Flow representing all successful location updates. **/
    val locationFlow: Flow<Location>

    /** Restarts listening to location events. **/
    fun restart()
}
