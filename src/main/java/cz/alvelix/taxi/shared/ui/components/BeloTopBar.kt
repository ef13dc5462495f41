/*
 * Centres the title on a CenterAlignedTopAppBar, passing the caller's modifier, navigation icon
 * and colours through.
 */
package cz.alvelix.taxi.shared.ui.components

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

/**
 * Top bar with a centred one-line title and an optional navigation icon (usually [BeloBackArrow]).
 */
@Composable
fun BeloTopBar(
    title: String,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    colors: TopAppBarColors = TopAppBarDefaults.centerAlignedTopAppBarColors(),
) {
    // A long title is cut to one line with an ellipsis. The default navigationIcon is an empty
    // lambda, so the bar shows no icon unless one is passed.
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = title,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleMedium,
            )
        },
        modifier = modifier,
        navigationIcon = navigationIcon,
        colors = colors,
    )
}
