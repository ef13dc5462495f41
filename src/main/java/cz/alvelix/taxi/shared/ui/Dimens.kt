/*
 * Exposes the module's spacing and font-size dimension resources as composable top-level
 * properties, so each read resolves through dimensionResource against the current configuration.
 * Spacing values come back as Dp, while font values are read as Dp and their raw numbers are
 * reused as sp.
 */
package cz.alvelix.taxi.shared.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp
import cz.alvelix.taxi.shared.R

val tinySpacing
	@Composable get() = dimensionResource(id = R.dimen.spacing_tiny)

val smallerSpacing
	@Composable get() = dimensionResource(id = R.dimen.spacing_smaller)

val smallSpacing
	@Composable get() = dimensionResource(id = R.dimen.spacing_small)

val normalSpacing
	@Composable get() = dimensionResource(id = R.dimen.spacing_normal)

val largeSpacing
	@Composable get() = dimensionResource(id = R.dimen.spacing_large)

val hugeSpacing
	@Composable get() = dimensionResource(id = R.dimen.spacing_huge)

val giganticSpacing
	@Composable get() = dimensionResource(id = R.dimen.spacing_gigantic)

/**
 * The conversion keeps the number, not the physical size: a 16dp resource yields 16.sp, which then
 * scales with the user's font setting.
 */
val normalFontSize
	@Composable get() = dimensionResource(id = R.dimen.font_normal).value.sp

val semiLargeFontSize
	@Composable get() = dimensionResource(id = R.dimen.font_semi_large).value.sp

val largeFontSize
	@Composable get() = dimensionResource(id = R.dimen.font_large).value.sp

val largerFontSize
	@Composable get() = dimensionResource(id = R.dimen.font_larger).value.sp

val giganticFontSize
	@Composable get() = dimensionResource(id = R.dimen.font_gigantic).value.sp

val primaryButtonFontSize
	@Composable get() = dimensionResource(id = R.dimen.font_primary_button).value.sp
