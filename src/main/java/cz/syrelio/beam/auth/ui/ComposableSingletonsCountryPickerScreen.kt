package cz.syrelio.beam.auth.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.alvelix.taxi.shared.ui.style.BeloType

/**
 * Placeholder text for the country search field.
 */
internal val countryPickerLambda1: @Composable () -> Unit = {
    Text(
        stringResource(R.string.login_country_search_placeholder),
        style = BeloType.appTypography.labelMedium
    )
}
