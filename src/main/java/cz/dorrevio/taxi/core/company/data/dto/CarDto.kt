/*
 * Holds serialized car data, with defaults so that absent fields decode as empty, null or zero,
 * and maps it to Car.
 */
package cz.dorrevio.taxi.core.company.data.dto

import cz.dorrevio.taxi.core.company.domain.model.Car
import kotlinx.serialization.Serializable

@Serializable
data class CarDto(
    val id: String = "",
    val companyId: String = "",
    val plate: String = "",
    val brand: String? = null,
    val color: String? = null,
    val model: String? = null,
    val year: Long = 0,
) {
    /**
     * Arguments follow Car's order, with model before color, and year narrows from Long to Int.
     */
    fun toDomain() = Car(id, companyId, plate, brand, model, year.toInt(), color)
}
