/*
 * Holds three fixed composable item bodies for a lazy list scope: a padded, styled title text and
 * two circular loading indicators. Each is created once as an object property and can be passed to
 * lazy list items without being rebuilt.
 */
package cz.syrelio.beam.payments.presentation.methods.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import cz.alvelix.taxi.shared.ui.style.BeloType
import cz.alvelix.taxi.shared.ui.style.spaceMedium
import cz.alvelix.taxi.shared.ui.style.spaceMediumLarge
import cz.alvelix.taxi.shared.ui.style.spaceXLarge
import cz.syrelio.beam.payments.R

internal object ComposableSingletonsPaymentMethodScreenKt {
  /**
   * The title text is read from a string resource, so it follows the app's locale. Padding uses
   * shared spacing tokens for start, top and end only, which leaves the bottom at zero.
   */
  val lambda_1: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(R.string.payment_payment_method_title),
      modifier = Modifier.padding(start = spaceMedium, top = spaceXLarge, end = spaceMediumLarge),
      style = BeloType.appTypography.titleMedium
    )
  }

  /**
   * Renders the same loading indicator as lambda_3.
   */
  val lambda_2: @Composable LazyItemScope.() -> Unit = {
    CircularLoadingView()
  }

  val lambda_3: @Composable LazyItemScope.() -> Unit = {
    CircularLoadingView()
  }
}
