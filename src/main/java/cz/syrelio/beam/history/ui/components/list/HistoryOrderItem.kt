/*
 * Renders one order as a tappable card in the history list. The left 75% shows the route stops, a
 * timestamp and a coloured state label, and the right side shows a forward arrow. Tapping anywhere
 * inside the card's padding navigates to the history detail destination, with the order's id as
 * the last path segment. The date helper is local to this composable and creates its formatter
 * fresh on each call.
 */
package cz.syrelio.beam.history.ui.components.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import cz.alvelix.taxi.shared.ui.extensions.stateToColor
import cz.alvelix.taxi.shared.ui.extensions.stateToText
import cz.alvelix.taxi.shared.ui.style.BeloType
import cz.dorrevio.taxi.core.order.domain.model.Order
import cz.syrelio.beam.history.R
import cz.syrelio.beam.shared.navigation.Destinations
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The caller's modifier is applied only to the outer Box. The Card builds its own modifier chain,
 * so the caller can position or size the item but cannot change the card's margins or click
 * behaviour.
 */
@Composable
fun OrderHistoryItem(
    modifier: Modifier = Modifier,
    order: Order,
    navController: NavController
){
    // Formats this date with the given pattern in the default locale.
    fun Date.format(pattern: String): String {
        // A new SimpleDateFormat is created on every call, so no instance is shared between
        // recompositions. This matters because SimpleDateFormat keeps mutable state while it
        // formats.
        return SimpleDateFormat(pattern, Locale.getDefault()).format(this)
    }

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Padding comes before clickable, so the 20dp side margins and the 10dp top gap stay
        // outside the tappable area. There is no bottom padding, so the gap between stacked items
        // comes only from each card's top padding.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 10.dp, end = 20.dp)
                .clickable {
                    // The route is the base route, a slash and the raw id. For example, id 42
                    // gives "<route>/42", which must match the argument pattern registered for
                    // this destination.
                    navController.navigate(Destinations.OrderHistory.DetailHistoryOrder.route + "/" + order.id)
                },
            shape = RoundedCornerShape(15.dp),
            elevation = 15.dp
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This column takes 75% of the row's width. The arrow column after it uses
                // fillMaxSize and gets whatever width is left, which is the remaining 25%.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.75f)
                        .fillMaxHeight()
                        .padding(top = 10.dp, bottom = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // At most one intermediate stop is shown. With waypoints [A, B, C], the
                        // list passed is from, A, to, and B and C are omitted.
                        if(order.waypoints.isEmpty()){
                            OrderWayPoints(listOf(order.from,order.to), Modifier.padding(start = 20.dp),true)
                        }else{
                            OrderWayPoints(listOf(order.from,order.waypoints[0],order.to), Modifier.padding(start = 20.dp),true)
                        }
                    }

                    // The 38dp start padding lines the timestamp and state label up under the
                    // waypoint text rather than under its markers.
                    Row(
                        modifier = Modifier
                            .padding(start = 38.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // A ride without a completion time (e.g. cancelled) shows when it was
                        // created.
                        Text(
                            text = Date(order.dateCompleted ?: order.dateCreated).format("dd.MM.yyyy - HH:mm"),
                            modifier = Modifier.padding(top = 5.dp),
                            color = colorResource(id = R.color.decorationGrayLight),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = BeloType.appTypography.labelMedium
                        )
                    }

                    Row(
                        modifier = Modifier
                            .padding(start = 38.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // stateToColor may return null, and in that case the label falls back to
                        // primary black. The text itself always comes from a string resource for
                        // the state.
                        Text(
                            text = stringResource(order.state.stateToText()),
                            modifier = Modifier.padding(top = 5.dp, bottom = 3.dp),
                            color = colorResource(
                                order.state.stateToColor() ?: R.color.primary_black
                            ),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = BeloType.appTypography.labelSmall
                        )
                    }
                }

                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ){
                    // The arrow is decorative and has a null contentDescription, so accessibility
                    // services skip it. The click action belongs to the whole card.
                    Image(painter = painterResource(id = R.drawable.ic_next), contentDescription = null)
                }
            }
        }
    }
}
