/*
 * Builds the Material 3 Shapes set from dimension resources, mapping five size slots onto three
 * corner radii.
 */
package cz.alvelix.taxi.shared.ui.style

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource

import cz.alvelix.taxi.shared.R

internal object BeloShapes {
    internal val shapes: Shapes
        @Composable get() = Shapes(
            extraSmall = RoundedCornerShape(dimensionResource(R.dimen.radius_small)),
            small = RoundedCornerShape(dimensionResource(R.dimen.radius_secondary)),
            medium = RoundedCornerShape(dimensionResource(R.dimen.radius_secondary)),
            large = RoundedCornerShape(dimensionResource(R.dimen.radius_primary)),
            extraLarge = RoundedCornerShape(dimensionResource(R.dimen.radius_primary))
        )
}
