/*
 * Holds one snackbar content lambda that draws a snackbar with corners rounded by a dimension
 * resource and the theme's error color as its background.
 */
package cz.syrelio.beam.onboarding.ui.pages

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import cz.syrelio.beam.onboarding.R

internal object ComposableSingletonsUserInfoPage {
    /**
     * Because this is a val on an object, every caller shares one lambda instance.
     */
    val snackbarContent: @Composable ((SnackbarData) -> Unit) = { snackData ->
        Snackbar(
            snackbarData = snackData,
            shape = RoundedCornerShape(dimensionResource(R.dimen.radius_secondary)),
            backgroundColor = MaterialTheme.colors.error,
        )
    }
}
