/*
 * Fills the screen with a fixed placeholder list of ten LoadingItem rows that does not depend on
 * any data.
 */
package cz.syrelio.beam.history.ui.components.list

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ListLoading() {
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        items(
            count = 10,
            itemContent = {
                LoadingItem()
            }
        )
    }
}
