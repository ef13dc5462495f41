@file:JvmName("LegalInfoDtoKt")

package cz.dorrevio.taxi.core.common.data.dto

import cz.dorrevio.taxi.core.common.domain.model.LegalInfo

fun LegalInfo.toDto(): LegalInfoDto = LegalInfoDto(
    legalName = legalName,
    tin = tin,
    vat = vat,
    address = address,
    email = email,
    phone = phone,
)
