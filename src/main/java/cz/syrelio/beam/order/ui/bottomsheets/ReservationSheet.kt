/*
 * Renders the ride confirmation bottom sheet: a promo line, a header, a price and driver-arrival
 * card, the chosen payment method and a book button. While updateInProgress is true, both sheet
 * slots show placeholders (an ellipsis line and a spinner) instead of details, and
 * createInProgress only drives the book button. The promo code and payment method come from the
 * view model's state, while price and arrival come from rideInfo. Every user action goes back to
 * the caller through the three callbacks.
 */
package cz.syrelio.beam.order.ui.bottomsheets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.components.cards.BeloBottomSheetExtended
import cz.alvelix.taxi.shared.ui.style.spaceMediumLarge
import cz.dorrevio.taxi.core.order.domain.model.OrderRouteInfo
import cz.syrelio.beam.order.R
import cz.syrelio.beam.order.ui.components.BottomSheetTitles
import cz.syrelio.beam.order.ui.components.PromoCodeInfoLine
import cz.syrelio.beam.order.ui.components.reservation.BookRideButton
import cz.syrelio.beam.order.ui.components.reservation.RideInfoCard
import cz.syrelio.beam.order.ui.components.reservation.SelectedPayment
import cz.syrelio.beam.order.ui.vm.ReservationViewModel

/**
 * Takes both progress flags and the route info from the caller rather than from the view model, so
 * the caller decides when the sheet counts as busy.
 */
@Composable
fun ReservationSheet(
    viewModel: ReservationViewModel,
    rideInfo: OrderRouteInfo?,
    updateInProgress: Boolean,
    createInProgress: Boolean,
    onSelectPromo:()->Unit,
    onBookRide: () -> Unit,
    onChangePaymentMethod: () -> Unit
) {
    // One read of the view model state serves both the leading slot and the content slot below.
    val uiState = viewModel.state

    BeloBottomSheetExtended(
        leadingContent = {
            if (updateInProgress) {
                // Stands in for the promo line until the route update finishes, so no promo
                // details appear during an update.
                Text(
                    text = "…",
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )
            } else if (uiState.selectedPromoCode != null) {
                // Shown only when a promo code is selected and no update runs; with no promo code
                // the leading slot stays empty, and tapping this line calls onSelectPromo.
                PromoCodeInfoLine(
                    isLoading = uiState.isLoading,
                    promoCode = uiState.selectedPromoCode,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(spaceMediumLarge)
                        .clickable { onSelectPromo() }
                )
            }
        },
        content = {
            if (updateInProgress) {
                // The fixed 80dp height gives the content slot a set size while the spinner
                // replaces the ride details.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            } else {
                // Only the first entry of rideInfo.prices feeds both the card and the promo flag.
                // A null rideInfo or an empty list gives the card a null price.
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Header
                    BottomSheetTitles(
                        title = stringResource(R.string.confirm_ride_title),
                        subtitle = stringResource(R.string.confirm_ride_subtitle)
                    )



                    // Ride info card
                    RideInfoCard(
                        price = rideInfo?.prices?.firstOrNull(),
                        closestDriverArrival = rideInfo?.closestDriverArrival,
                        modifier = Modifier.fillMaxWidth()
                    )

                    // Selected payment method
                    val paymentMethod = uiState.paymentMethod
                    // Without a payment method in the state, no payment row is shown and the book
                    // button follows the card directly.
                    if (paymentMethod != null) {
                        // hasPromoCode checks usedPromoCode on the first price, not
                        // uiState.selectedPromoCode, so the two can disagree.
                        SelectedPayment(
                            paymentMethod = paymentMethod,
                            hasPromoCode = rideInfo?.prices?.firstOrNull()?.usedPromoCode != null,
                            onClick = onChangePaymentMethod,
                            modifier = Modifier.padding(horizontal = 16.dp)

                        )
                    }

                    // Book button
                    BookRideButton(
                        onClick = onBookRide,
                        inProgress = createInProgress,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    )
}
