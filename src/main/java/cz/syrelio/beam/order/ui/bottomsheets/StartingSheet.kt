/*
 * Builds the starting bottom sheet of the order flow: an optional promo-code line, then a title, a
 * search entry and the customer's favourite locations. StartingSheet reads state from two view
 * models and hands each user tap to a callback supplied by the caller. When it first enters
 * composition it sends StartingIntent.Appeared to the view model. FavoriteLocations turns the
 * customer's two favourite-address slots into rows. An empty slot gets an add row that reports its
 * slot index through onChangeAddress.
 */
package cz.syrelio.beam.order.ui.bottomsheets

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.components.SeparatingHorizontalLine
import cz.alvelix.taxi.shared.ui.components.cards.BeloBottomSheetExtended
import cz.alvelix.taxi.shared.ui.style.spaceMediumLarge
import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.dorrevio.taxi.core.customer.domain.model.Customer
import cz.syrelio.beam.order.R
import cz.syrelio.beam.order.ui.components.BottomSheetTitles
import cz.syrelio.beam.order.ui.components.PromoCodeInfoLine
import cz.syrelio.beam.order.ui.components.starting.AddLocation
import cz.syrelio.beam.order.ui.components.starting.FakeSearchButton
import cz.syrelio.beam.order.ui.components.starting.LocationView
import cz.syrelio.beam.order.ui.vm.StartingIntent
import cz.syrelio.beam.order.ui.vm.StartingViewModel
import cz.syrelio.beam.shared.ui.vm.CustomerProfileViewModel

@Composable
fun StartingSheet(
    viewModel: StartingViewModel,
    customerProfileViewModel: CustomerProfileViewModel,
    onSelectPromo: () -> Unit,
    onSearch: () -> Unit,
    onFavouriteLocationSelected: (Location) -> Unit,
    onChangeAddress: (location: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on viewModel, so Appeared is sent once when the sheet enters composition. It is sent
    // again only if a different view model instance is passed in, not on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.onIntent(StartingIntent.Appeared)
    }

    // Both states are read directly during composition, so a change in either one recomposes the
    // sheet.
    val state = viewModel.state
    val customer = customerProfileViewModel.state.customer

    // The promo line is drawn only while selectedPromoCode is non-null. Its isLoading flag follows
    // the same state.isLoading as the rest of the sheet.
    BeloBottomSheetExtended(
        leadingContent = {
            state.selectedPromoCode?.let {selectedPromo ->
                PromoCodeInfoLine(
                    promoCode = selectedPromo,
                    isLoading = state.isLoading,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(spaceMediumLarge)
                        .clickable { onSelectPromo() }
                )
            }
        }, content = {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                BottomSheetTitles(
                    title = stringResource(id = R.string.main_title),
                    subtitle = stringResource(id = R.string.main_subtitle)
                )
                // This button only forwards the click to onSearch; it does not handle any search
                // input itself.
                FakeSearchButton(
                    onClick = onSearch,
                    modifier = Modifier.fillMaxWidth()
                )
                // animateContentSize smooths the height change when the loading spinner is swapped
                // for the favourite rows.
                Column(
                    modifier = Modifier.animateContentSize()
                ){
                    // A null customer means the profile is not available yet, so a centred spinner
                    // is shown in place of the favourites.
                    if (customer != null) {
                        FavoriteLocations(
                            customer = customer,
                            onStartNavigation = onFavouriteLocationSelected,
                            onChangeAddress = onChangeAddress
                        )
                    } else {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                }
            }
        }, modifier = modifier
    )
}

@Composable
private fun ColumnScope.FavoriteLocations(
    customer: Customer,
    onStartNavigation: (location: Location) -> Unit,
    onChangeAddress: (location: Int) -> Unit,
) {
    // The list always holds exactly two entries, so firstOrNull and lastOrNull never fall back on
    // an empty list. fav1 is the first favourite and fav2 the second, and each is null when that
    // slot is unset.
    val favAddresses = listOf(customer.firstFavouriteAddress, customer.secondFavouriteAddress)
    val fav1 = favAddresses.firstOrNull()
    val fav2 = favAddresses.lastOrNull()

    // There are four branches, one per combination of filled slots. Index 0 in onChangeAddress
    // means the first slot and 1 means the second. For example, if only the second favourite is
    // set, the add row asks for slot 0.
    if (fav1 != null && fav2 != null){
        //both defined
        LocationView(
            location = fav1,
            onClick = { onStartNavigation(fav1) },
            modifier = Modifier.fillMaxWidth()
        )
        SeparatingHorizontalLine(56.dp)
        LocationView(
            location = fav2,
            onClick = { onStartNavigation(fav2) },
            modifier = Modifier.fillMaxWidth()
        )
    }else if (fav1 != null){
        // Only the first slot is filled, so the add row below asks onChangeAddress for slot 1.
        LocationView(
            location = fav1,
            onClick = { onStartNavigation(fav1) },
            modifier = Modifier.fillMaxWidth()
        )
        SeparatingHorizontalLine(56.dp)
        //add second address
        AddLocation(
            onClick = { onChangeAddress(1) },
            modifier = Modifier.fillMaxWidth()
        )
    }else if (fav2 != null){
        // Only the second slot is filled, so the add row below asks onChangeAddress for slot 0.
        LocationView(
            location = fav2,
            onClick = { onStartNavigation(fav2) },
            modifier = Modifier.fillMaxWidth()
        )
        // The same divider is used between rows in every branch that shows two rows. When no
        // favourite exists, the single add row has no divider.
        SeparatingHorizontalLine(56.dp)
        //add first address
        AddLocation(
            onClick = { onChangeAddress(0) },
            modifier = Modifier.fillMaxWidth()
        )
    }else{
        //add one that is the first
        AddLocation(
            onClick = { onChangeAddress(0) },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
