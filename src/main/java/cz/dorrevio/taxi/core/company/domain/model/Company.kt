/*
 * Domain company with its id, email, name and location regions.
 */
package cz.dorrevio.taxi.core.company.domain.model

import cz.dorrevio.taxi.core.common.domain.model.LocationRegion

data class Company(
    val id: String,
    val email: String,
    val name: String,
    val regions: List<LocationRegion>,
)
