package cz.dorrevio.taxi.core.company.data.dto

import cz.dorrevio.taxi.core.common.data.dto.LocationRegionDto
import cz.dorrevio.taxi.core.common.data.dto.toDomain
import cz.dorrevio.taxi.core.company.domain.model.Company
import kotlinx.serialization.Serializable

/**
 * A payload without a regions field still decodes, because the field defaults to an empty list.
 */
@Serializable
data class CompanyDto(
    val id: String,
    val email: String,
    val name: String,
    val regions: List<LocationRegionDto> = emptyList(),
) {
    fun toDomain(): Company {
        return Company(
            id = id,
            email = email,
            name = name,
            regions = regions.map { it.toDomain() },
        )
    }
}
