/*
 * Value holder of six strings: legal name, tin, vat, address, email and phone.
 */
package cz.dorrevio.taxi.core.common.domain.model

data class LegalInfo(
    val legalName: String,
    val tin: String,
    val vat: String,
    val address: String,
    val email: String,
    val phone: String,
)
