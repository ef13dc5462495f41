/*
 * Maps location data between DTO and domain types field by field: coordinates convert both ways,
 * places only to DTO, and regions and LocationDto only to domain, with asDomain building a full
 * Location from its coordinates and address parts.
 */
@file:JvmName("LocationDtoKt")

package cz.dorrevio.taxi.core.common.data.dto

import cz.dorrevio.taxi.core.common.domain.model.LatLng
import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.dorrevio.taxi.core.common.domain.model.LocationPlace
import cz.dorrevio.taxi.core.common.domain.model.LocationRegion

fun LocationRegionDto.toDomain() =
    LocationRegion(
        id = this.id,
        name = this.name,
        points = this.points.map { it.toDomain() },
    )

fun LatLng.toDto() =
    LatLngDto(
        latitude = this.latitude,
        longitude = this.longitude,
    )

fun LocationPlace.toDto() =
    LocationPlaceDto(
        latitude = this.latitude,
        longitude = this.longitude,
        placeId = this.placeId,
    )

fun LatLngDto.toDomain() =
    LatLng(
        latitude = this.latitude,
        longitude = this.longitude,
    )

/**
 * A null list becomes an empty list, so callers get a list rather than null.
 */
fun List<LatLngDto>?.mapToDomain(): List<LatLng> = this?.map { it.toDomain() } ?: emptyList()

val LocationDto.asDomain: Location
    get() {
        val latLng = this.latLng.toDomain()
        // fullAddress is stored under the domain's address field; every other field keeps its
        // name.
        return Location(
            latLng = latLng,
            placeId = this.placeId,
            address = this.fullAddress,
            street = this.street,
            city = this.city,
            postalCode = this.postalCode,
            country = this.country,
            placeName = this.placeName,
        )
    }
