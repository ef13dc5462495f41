/*
 * Converts a Firestore driver document into a DriverDto, reading each field by its key in
 * FireStoreFields.Driver. The rating is derived from the stored count and sum, the location comes
 * from a GeoPoint, and several constructor slots are left null.
 */
package cz.dorrevio.taxi.core.infrastructure.common

import com.google.firebase.firestore.DocumentSnapshot

import cz.dorrevio.taxi.core.common.data.dto.LatLngDto
import cz.dorrevio.taxi.core.common.data.dto.LocationDto
import cz.dorrevio.taxi.core.driver.data.dto.DriverDto

fun DocumentSnapshot.toDriverDto(): DriverDto {
    val fields = FireStoreFields.Driver
    // The average is ratingSum / ratingCount, e.g. 45 / 10 = 4.5. A missing or zero count, or a
    // missing sum, gives 0f, so no division by zero happens.
    val rating = getLong(fields.RATING_COUNT)
        ?.takeIf { it != 0L }
        ?.let {
            val ratingSum = getLong(fields.RATING_SUM)?.toFloat()
            ratingSum?.div(it)
        } ?: 0f
    val location = getGeoPoint(fields.LOCATION_LAT_LNG)
        ?.let {
            val latLng = LatLngDto(it.latitude, it.longitude)
            LocationDto(latLng = latLng)
        }

    return DriverDto(
        id,
        getString(fields.FIRST_NAME),
        getString(fields.LAST_NAME),
        getString(fields.PHONE),
        getString(fields.EMAIL),
        getBoolean(fields.VERIFIED),
        location,
        rating,
        null,
        getString(fields.STATE),
        null,
        getString(fields.COMPANY_ID),
        getString(fields.REGION_ID),
        getString(fields.PHOTO),
        null,
        null,
    )
}
