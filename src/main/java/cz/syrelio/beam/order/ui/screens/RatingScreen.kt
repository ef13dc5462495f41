/*
 * Shows a screen that collects a star rating and a free-text message for one order and submits
 * them. All displayed values come from viewModel.state, and every user action goes back to the
 * view model as a RatingIntent. The view model gets Appeared when the screen first composes, then
 * UpdateRating and UpdateMessage as the user edits, and finally Submit(orderId), after which
 * onDone runs. RateStarsCard draws five tappable stars whose fill animates toward the current
 * rating, with a message below them.
 */
package cz.syrelio.beam.order.ui.screens

import androidx.annotation.StringRes
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.components.BeloOutlinedTextField
import cz.alvelix.taxi.shared.ui.components.buttons.BeloPrimaryButton
import cz.alvelix.taxi.shared.ui.components.cards.BeloElevatedCard
import cz.alvelix.taxi.shared.ui.extensions.KeyboardState
import cz.alvelix.taxi.shared.ui.extensions.keyboardAsState
import cz.alvelix.taxi.shared.ui.style.BeloColors
import cz.syrelio.beam.order.R
import cz.syrelio.beam.order.ui.vm.RatingIntent
import cz.syrelio.beam.order.ui.vm.RatingViewModel

/**
 * Both the Send key and the button submit through doneAction, so both follow the same order of
 * steps.
 */
@Composable
fun RatingScreen(
    viewModel: RatingViewModel,
    orderId: String,
    onDone: () -> Unit
) {
    val state = viewModel.state
    // Keyed on viewModel, so Appeared is sent once when the screen enters composition and again
    // only if a different view model instance is passed in.
    LaunchedEffect(viewModel) {
        viewModel.onIntent(RatingIntent.Appeared)
    }
    val keyboardState by keyboardAsState()
    val keyboardController = LocalSoftwareKeyboardController.current
    // Submit is dispatched before onDone, so the intent reaches the view model before the caller
    // reacts. The keyboard is hidden last, and this step is skipped when no controller is
    // available (null).
    val doneAction: () -> Unit = {
        viewModel.onIntent(RatingIntent.Submit(orderId))
        onDone()
        keyboardController?.hide()
    }
    Scaffold(topBar = {}) { paddings ->
        Column(
            modifier = Modifier
                .padding(paddings)
                .padding(24.dp)
                .fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The star rating is hidden while the keyboard is open
                if (keyboardState == KeyboardState.Closed) {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(
                            text = stringResource(R.string.driver_rating_stars_title),
                            style = MaterialTheme.typography.titleMedium
                        )
                        // A star tap sends UpdateRating with that star's 1-based position.
                        RateStarsCard(
                            stars = state.stars,
                            messageId = state.ratingMessageId,
                            onStarClick = {
                                viewModel.onIntent(RatingIntent.UpdateRating(it))
                            },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        text = stringResource(R.string.driver_rating_description_title),
                        style = MaterialTheme.typography.titleMedium
                    )
                    // The Send key submits like the button. Remembered with the inputs of
                    // doneAction as keys, so it is rebuilt only when one of them changes.
                    val onKeyboardAction: KeyboardActionScope.() -> Unit = remember(viewModel, orderId, onDone) {
                        { if (viewModel.state.characters <= viewModel.state.maxCharacters) doneAction() }
                    }
                    // The field displays state.message, so typed text appears only once an
                    // UpdateMessage intent is reflected back into state.
                    BeloOutlinedTextField(
                        value = state.message,
                        onValueChange = {
                            viewModel.onIntent(RatingIntent.UpdateMessage(it))
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .sizeIn(minHeight = 128.dp),
                        placeholder = {},
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                        keyboardActions = KeyboardActions(onKeyboardAction),
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(R.string.driver_rating_anonymous_text),
                            style = MaterialTheme.typography.bodySmall,
                        )
                        // The counter shows characters against the limit, for example 120/100 when
                        // characters is 120 and maxCharacters is 100. In that case both submit
                        // paths are blocked.
                        Text(
                            text = "${state.characters}/${state.maxCharacters}",
                            color = BeloColors.secondaryText,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
            // This check uses the state read in this composition. The keyboard guard above instead
            // reads viewModel.state at the moment Send is pressed.
            BeloPrimaryButton(
                text = stringResource(R.string.driver_rating_send_button_title),
                modifier = Modifier.fillMaxWidth(),
                onClick = doneAction,
                enabled = state.characters <= state.maxCharacters
            )
        }
    }
}

/**
 * Positions run from 1 to 5, so a stars value of 0 or less leaves every star empty and any value
 * of 5 or more fills all of them.
 */
@Composable
private fun RateStarsCard(
    stars: Int,
    @StringRes messageId: Int,
    onStarClick: (Int) -> Unit,
    modifier: Modifier =  Modifier
) {
    BeloElevatedCard(modifier) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Integer animation steps through the values in between, so moving from 1 to 4
                // fills stars 2, 3 and 4 in turn rather than all at once.
                val animatedStars by animateIntAsState(stars)
                repeat(5) {
                    val position = it + 1
                    // A star is filled when its position is at or below the animated count. With
                    // animatedStars at 3, positions 1 to 3 are filled and positions 4 and 5 are
                    // empty.
                    val icon = if (position <= animatedStars) {
                        R.drawable.ic_star_filled
                    } else {
                        R.drawable.ic_star_empty
                    }
                    // The remembered lambda captures a fixed position, so the third button always
                    // reports 3. It is rebuilt only when onStarClick or the position changes.
                    IconButton(
                        onClick = remember(onStarClick, position) {
                            { onStarClick(position) }
                        }
                    ) {
                        // Fades between the empty and filled drawables whenever this star's
                        // resource id changes during the animation.
                        Crossfade(targetState = icon) { iconRes ->
                            Icon(
                                painter = painterResource(iconRes),
                                contentDescription = null
                            )
                        }
                    }
                }
            }
            // messageId comes from state.ratingMessageId and is resolved as a string resource each
            // time this composes.
            Text(
                text = stringResource(messageId),
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center
            )
        }
    }
}
