/*
 * Shows the driver assigned to a search as an animated card. DriverView switches its content on
 * the given driver, showing a "No driver found" text for null, or a row built from Avatar,
 * TitleColumns and Rating for a driver. TitleColumns stacks the name, an explanation string and an
 * endless progress bar, and Rating adds a rounded score badge.
 */
package cz.syrelio.beam.order.ui.components.driversearch

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.with
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.ui.style.BeloColors
import cz.dorrevio.taxi.core.driver.domain.model.Driver

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun DriverView(driver: Driver?, modifier: Modifier = Modifier) {
    // The content lambda receives the state it renders, so during a slide the outgoing and
    // incoming drivers can both be drawn from their own values.
    AnimatedContent(
        targetState = driver,
        modifier = modifier,
        transitionSpec = {
            // Appear without animation the first time, slide up on later driver changes
            if (initialState == null) {
                EnterTransition.None with ExitTransition.None
            } else {
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up) with ExitTransition.None
            }
        },
    ) {
        // Reads the lambda's state rather than the outer parameter, so content that is leaving
        // keeps showing its own driver.
        it?.let { driver ->
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Avatar(Modifier.padding(top = 5.dp), driver, onClick = {})
                // Weight 1f gives the name column all leftover width, which pushes the rating
                // badge to the row's end.
                TitleColumns(driver, Modifier.weight(1f))
                Rating(driver, Modifier.padding(top = 5.dp))
            }
        } ?: Text("No driver found")
    }
}

@Composable
internal fun Rating(driver: Driver, modifier: Modifier = Modifier) {
    val rating = driver.rating
    // A rating of exactly 0f counts as no rating, so no badge is drawn at all.
    if (rating != 0f) {
        Surface(
            modifier = modifier,
            color = MaterialTheme.colorScheme.primary,
            shape = CircleShape
        ) {
            // Rounds to one decimal in the default locale, so 4.75f becomes "4.8★", or "4,8★"
            // where a comma is the decimal separator.
            Text(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                text = "%01.1f★".format(rating),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
internal fun TitleColumns(driver: Driver, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = driver.fullName, style = MaterialTheme.typography.titleMedium)
        Text(
            text = stringResource(R.string.driver_search_explanation),
            style = MaterialTheme.typography.bodySmall,
            color = BeloColors.secondaryText
        )
        Spacer(Modifier.height(4.dp))
        // With no progress value the bar is indeterminate and keeps animating while the card is
        // shown.
        LinearProgressIndicator()
    }
}
