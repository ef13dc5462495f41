package cz.dorrevio.taxi.core.common.data.dto

import cz.dorrevio.taxi.core.common.domain.model.LegalInfo
import kotlinx.serialization.Serializable

/**
 * The defaults let decoding succeed when keys are missing, leaving those fields as empty strings.
 */
@Serializable
data class LegalInfoDto(
    val legalName: String = "",
    val tin: String = "",
    val vat: String = "",
    val address: String = "",
    val email: String = "",
    val phone: String = "",
) {
    fun toDomain(): LegalInfo = LegalInfo(
        legalName = legalName,
        tin = tin,
        vat = vat,
        address = address,
        email = email,
        phone = phone,
    )
}
