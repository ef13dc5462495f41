/*
 * Renders a side-drawer style menu of six text rows, each labelled from a shared string resource
 * and tied to its own caller-supplied callback. The composable keeps no state and only forwards
 * taps, so what each tap does is decided by the caller. Rows appear top to bottom in the fixed
 * order written here.
 */
package cz.syrelio.beam.home.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.ui.components.navigationDrawer.NavigationListItem
import cz.alvelix.taxi.shared.ui.style.spaceMedium
import cz.alvelix.taxi.shared.ui.style.spaceSmall

/**
 * Every click handler is a required parameter with no default, and only modifier is optional, so a
 * caller must supply all six.
 */
@Composable
fun NavigationList(
    modifier: Modifier = Modifier,
    onProfileClick: () -> Unit,
    onRideHistoryClick: () -> Unit,
    onPaymentMethodsClick: () -> Unit,
    onPromoCodeClick: () -> Unit,
    onFeedbackClick: () -> Unit,
    onAboutUsClick: () -> Unit,
) {
    // The caller's modifier comes first, so its constraints apply before fillMaxWidth and the
    // padding. Only start and end padding is set, and vertical spacing comes from each item's
    // rowPadding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = spaceMedium,
                end = spaceMedium
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label comes from stringResource, so it follows the current locale and is read again
        // whenever the configuration changes.
        NavigationListItem(
            text = stringResource(R.string.profile_title),
            rowPadding = spaceSmall,
            onClick = onProfileClick
        )
        NavigationListItem(
            text = stringResource(R.string.ride_history_title),
            rowPadding = spaceSmall,
            onClick = onRideHistoryClick
        )
        NavigationListItem(
            text = stringResource(R.string.payment_payment_method_title),
            rowPadding = spaceSmall,
            onClick = onPaymentMethodsClick
        )
        NavigationListItem(
            text = stringResource(R.string.promo_code_title),
            rowPadding = spaceSmall,
            onClick = onPromoCodeClick
        )
        // The onFeedbackClick handler is bound to the row whose label comes from reporting_title.
        NavigationListItem(
            text = stringResource(R.string.reporting_title),
            rowPadding = spaceSmall,
            onClick = onFeedbackClick
        )
        // This row is the last and bottom one, since the Column arranges its children from the
        // top.
        NavigationListItem(
            text = stringResource(R.string.about_us_title),
            rowPadding = spaceSmall,
            onClick = onAboutUsClick
        )
    }
}
