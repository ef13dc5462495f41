/*
 * Shows a profile screen driven by a ProfileInfoViewModel, drawing the header and a rounded list
 * from the view model's state, or a spinner or failure text in the list when there is no data yet.
 * When it first enters composition it sends ViewDidAppear to the view model, the only intent it
 * sends. Its navigation callbacks are handed on unchanged to the back arrow and to BottomContent.
 */
package cz.syrelio.beam.profile.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.ui.components.BeloBackArrow
import cz.alvelix.taxi.shared.ui.components.BeloTopBar
import cz.alvelix.taxi.shared.ui.components.RoundedCornerList
import cz.alvelix.taxi.shared.ui.components.VerticalSpacer
import cz.alvelix.taxi.shared.ui.style.BeloColors
import cz.alvelix.taxi.shared.ui.style.spaceLarge
import cz.alvelix.taxi.shared.ui.style.spaceXLarge
import cz.syrelio.beam.profile.presentation.components.profileinfo.BottomContent
import cz.syrelio.beam.profile.presentation.components.profileinfo.TopContent
import cz.syrelio.beam.profile.vm.ProfileInfoIntent
import cz.syrelio.beam.profile.vm.ProfileInfoViewModel

@Composable
fun ProfileInfoScreen(
    viewModel: ProfileInfoViewModel,
    modifier: Modifier = Modifier,
    onNavigateBack: () -> Unit,
    onNavigateName: () -> Unit,
    onNavigateEmail: () -> Unit,
    onNavigateFavourite: (Int) -> Unit,
) {
    // TopContent, BottomContent and both hasData checks below all read this same state value
    // during a given composition.
    val state = viewModel.state

    // Keyed on viewModel, so ViewDidAppear is sent once per view model instance; recomposition
    // alone does not resend it, but passing a different view model does.
    LaunchedEffect(viewModel) {
        viewModel.onIntent(ProfileInfoIntent.ViewDidAppear)
    }

    Scaffold(
        topBar = {
            BeloTopBar(
                title = stringResource(R.string.profile_title),
                navigationIcon = {
                    BeloBackArrow(onClick = onNavigateBack)
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = BeloColors.grayLightLight
                )
            )
        },
        containerColor = BeloColors.grayLightLight,
        contentColor = BeloColors.primaryText,
        modifier = modifier
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize()) {

            // The two top paddings stack, so the header sits the top bar's height plus spaceXLarge
            // below the screen's top edge.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .padding(top = padding.calculateTopPadding())
                    .padding(top = spaceXLarge)
            ) {
                // The Column ignores the Scaffold padding, so the top inset is applied here to
                // keep the content below the top bar.
                if (state.hasData) {
                    TopContent(state)
                }
            }

            VerticalSpacer(spaceLarge)

            RoundedCornerList {
                // The 64dp minimum keeps the card tall enough to show the spinner or failure text
                // when there are no rows.
                Column(modifier = Modifier.defaultMinSize(minHeight = 64.dp)) {
                    if (state.hasData) {
                        // The padding modifiers add up, so with a 24dp bottom inset the rows end
                        // 24 + 32 = 56dp above the card's bottom edge. This keeps the last row
                        // clear of the bottom inset that the outer Column does not apply.
                        BottomContent(
                            state = state,
                            onNavigateName = onNavigateName,
                            onNavigateEmail = onNavigateEmail,
                            onNavigateFavourite = onNavigateFavourite,
                            modifier = Modifier
                                .padding(bottom = padding.calculateBottomPadding())
                                .padding(horizontal = 16.dp, vertical = 32.dp),
                        )
                    } else {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            // Without data, isLoading alone decides the message: true shows the
                            // spinner and false is treated as a failed load.
                            if (state.isLoading) {
                                CircularProgressIndicator()
                            } else {
                                Text(text = stringResource(R.string.profile_load_failed))
                            }
                        }
                    }
                }
            }

        }
    }
}
