/*
 * Holds one composable lambda, stored as a top-level value so every caller shares the same
 * instance; it lays out the localized promo code placeholder string in a row that spans the full
 * available width.
 */
package cz.syrelio.beam.payments.presentation.promo.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import cz.alvelix.taxi.shared.ui.style.BeloType
import cz.syrelio.beam.payments.R

// Centered promo code placeholder text.
internal val `lambda-1`: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            // Arrangement.Center centers the text only while it is narrower than the row, and
            // TextAlign.Center keeps each wrapped line centered once the string fills the width.
            Text(
                text = stringResource(R.string.promo_code_placeholder),
                style = BeloType.appTypography.displaySmall,
                textAlign = TextAlign.Center,
                color = Color.LightGray,
            )
        }
    }
