package cz.syrelio.beam.shared.location.data

import android.location.Location
import kotlinx.coroutines.flow.Flow

/** Source of raw location data backing a [LocationRepository]. **/
internal interface LocationSource {

    /** Returns the last location reference available. **/
    val lastLocation: Location?

    /** All events coming through the source. **/
    val locationFlow: Flow<Location?>

    /** Restarts listening to the provider. **/
    fun restart()
}
