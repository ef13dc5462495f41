/*
 * Provides composable rows for a profile screen. Four of them wrap BeloListCard with their own
 * drawable icon, the caller's click handler and modifier, and the shared icon size, while
 * SeparatingLine draws a divider between rows.
 */
package cz.syrelio.beam.profile.presentation.components.profileinfo

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.ui.components.SeparatingHorizontalLine
import cz.alvelix.taxi.shared.ui.components.buttons.BeloListCard
import cz.alvelix.taxi.shared.ui.style.BeloColors
import cz.syrelio.beam.profile.R

/**
 * Passed by all four cards, so their icons render at the same size.
 */
private val iconSize = 16.dp

@Composable
internal fun SeparatingLine() {
    // The offset adds up to 56 dp.
    SeparatingHorizontalLine(
        offset = 48.dp + 8.dp
    )
}

@Composable
internal fun NameItem(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    BeloListCard(
        icon = painterResource(R.drawable.ic_person),
        text = text,
        onClick = onClick,
        modifier = modifier,
        iconSize = iconSize,
    )
}

@Composable
internal fun EmailItem(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Same as NameItem except for the email icon.
    BeloListCard(
        icon = painterResource(R.drawable.ic_email),
        text = text,
        onClick = onClick,
        modifier = modifier,
        iconSize = iconSize
    )
}

@Composable
internal fun FavouriteAddressItem(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Same as NameItem except for the location icon.
    BeloListCard(
        icon = painterResource(R.drawable.ic_location),
        text = text,
        onClick = onClick,
        modifier = modifier,
        iconSize = iconSize
    )
}


@Composable
internal fun NoAddressItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Unlike the other rows, this one takes no text parameter. It shows a fixed string resource
    // and overrides the default text style with bodyMedium in the secondary text colour.
    BeloListCard(
        icon = painterResource(R.drawable.ic_home),
        text = stringResource(R.string.profile_addresses_add),
        onClick = onClick,
        modifier = modifier,
        textStyle = MaterialTheme.typography.bodyMedium.copy(color = BeloColors.secondaryText),
        iconSize = iconSize,
    )
}
