/*
 * Converts a reason DTO into ReportReason, keeping only the id and localization map.
 */
@file:JvmName("ReasonDtoKt")

package cz.dorrevio.taxi.core.feedback.data.dto

import cz.dorrevio.taxi.core.feedback.domain.model.ReportReason

fun ReasonDto.toDomain(): ReportReason = ReportReason(
    id = id,
    localizations = localization,
)
