/*
 * Domain car owned by a company, with a display name built from optional brand and model.
 */
package cz.dorrevio.taxi.core.company.domain.model

data class Car(
    val id: String = "",
    val companyId: String,
    val plate: String,
    val brand: String?,
    val model: String?,
    val year: Int?,
    val color: String?,
) {
    /**
     * Null and empty count the same: brand "A" with model null gives "A", both set give "A B",
     * neither gives "".
     */
    val fullName: String get() =
        when {
            brand.isNullOrEmpty() && model.isNullOrEmpty() -> ""
            !brand.isNullOrEmpty() && model.isNullOrEmpty() -> brand
            brand.isNullOrEmpty() && !model.isNullOrEmpty() -> model
            else -> "$brand $model"
        }
}
