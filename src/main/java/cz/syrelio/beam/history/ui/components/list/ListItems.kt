/*
 * Shows the given orders as a lazily built, full-size scrolling list in which each row is an
 * OrderHistoryItem that gets the same NavController.
 */
package cz.syrelio.beam.history.ui.components.list

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import cz.alvelix.taxi.shared.ui.style.spaceMedium
import cz.dorrevio.taxi.core.order.domain.model.Order

@Composable
fun ListItems(
    orders: List<Order>,
    navController: NavController
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // Rows are built by index so the last one can be recognised: with three orders lastIndex
        // is 2, so only that row gets spaceMedium. An empty list builds no rows.
        items(
            count = orders.size,
            itemContent = { index ->
                val order = orders[index]
                OrderHistoryItem(
                    // Only the last item gets extra space at the bottom
                    modifier = Modifier.padding(
                        bottom = if (index == orders.lastIndex)
                            spaceMedium
                        else
                            0.dp
                    ),
                    order = order,
                    navController = navController
                )
            }
        )
    }
}
