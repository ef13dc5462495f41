/*
 * Shows a scrollable list of address suggestions under a header, with a spinner in the header
 * while a query runs. SearchItemList places the Header first. Below it comes either an empty-state
 * message or one SearchItem per address, with separators between items. A tap on a row passes that
 * row's address to the caller's callback. The recentlySearched flag picks both the header title
 * and the empty message, and hides the trailing hint in recent mode.
 */
package cz.syrelio.beam.pickup.ui.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cz.alvelix.taxi.shared.ui.components.SeparatingHorizontalLine
import cz.alvelix.taxi.shared.ui.style.BeloColors
import cz.dorrevio.taxi.core.common.domain.model.AutoCompleteAddress
import cz.syrelio.beam.pickup.R
import cz.syrelio.beam.shared.Constants
import cz.syrelio.beam.shared.ui.components.SearchItem

@Composable
fun SearchItemList(
    list: List<AutoCompleteAddress>,
    onItemClicked: (AutoCompleteAddress) -> Unit,
    recentlySearched: Boolean,
    queryInProgress: Boolean,
    modifier: Modifier = Modifier
) {

    // The outer column scrolls itself with a remembered scroll state and spaces the header and the
    // body 16dp apart.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Header(
            recentlySearched = recentlySearched,
            queryInProgress = queryInProgress
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // An empty list gets a message instead of items: the no-recent-items text in recent
            // mode, otherwise the no-match text.
            if (list.isEmpty()) {
                Text(
                    text = stringResource(
                        if (recentlySearched) {
                            R.string.search_ride_no_recent_items
                        } else {
                            R.string.search_ride_no_match_found
                        }
                    ),
                    fontSize = 14.sp
                )
            }
            list.forEachIndexed { index, autoCompleteAddress ->
                if (index != 0) {
                    SeparatingHorizontalLine(
                        offset = 16.dp
                                + Constants.UI.searchItemIconSpacing
                    )
                }
                SearchItem(
                    location = autoCompleteAddress,
                    onClick = { onItemClicked(autoCompleteAddress) }
                )
            }
            // The hint shows in match mode even when the list is empty, right after the no-match
            // text.
            if (!recentlySearched) {
                Text(
                    text = stringResource(R.string.search_suggest_point),
                    color = BeloColors.secondaryText,
                    fontSize = 14.sp
                )
            }
        }
    }
}

@Composable
private fun Header(
    recentlySearched: Boolean,
    queryInProgress: Boolean,
    modifier: Modifier = Modifier
) {

    // The spinner and the spacer share this size, so the row keeps the same height when Crossfade
    // swaps them.
    val progressBarSize = 16.dp


    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(

            text = stringResource(
                if (recentlySearched) {
                    R.string.search_ride_last_searched_title
                } else {
                    R.string.search_ride_best_matches_title
                }
            ).uppercase(),
            color = BeloColors.secondaryText,
            style = LocalTextStyle.current.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.W900
            )

        )
        Crossfade(targetState = queryInProgress) {
            if (it) {
                CircularProgressIndicator(
                    modifier = Modifier.size(progressBarSize)
                )
            } else {
                Spacer(modifier = Modifier.height(progressBarSize))
            }
        }
    }
}
