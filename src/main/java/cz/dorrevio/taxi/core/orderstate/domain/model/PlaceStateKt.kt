/*
 * Extensions that read a location out of a PlaceState; both return null unless the state is
 * PlaceSelected.
 */
@file:JvmName("PlaceStateKt")

package cz.dorrevio.taxi.core.orderstate.domain.model

import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.dorrevio.taxi.core.common.domain.model.LocationPlace
import cz.dorrevio.taxi.core.common.domain.model.toLocationPlace

fun PlaceState.toLocation(): Location? = if (this is PlaceState.PlaceSelected) this.location else null
/**
 * Converts with Location.toLocationPlace, but only for a selected place.
 */
fun PlaceState.toLocationPlace(): LocationPlace? = if (this is PlaceState.PlaceSelected) this.location.toLocationPlace() else null
