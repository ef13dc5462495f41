/*
 * Shows one loading placeholder in a lazy list: a rounded, elevated card wrapping the LoadingRow
 * skeleton.
 */
package cz.syrelio.beam.history.ui.components.list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.LoadingItem() {
    // Padding after the 150 dp height insets the card surface by 10 dp, so it draws 130 dp tall.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(150.dp)
            .padding(10.dp),
        shape = RoundedCornerShape(10.dp),
        elevation = 15.dp
    ) {
        LoadingRow()
    }
}
