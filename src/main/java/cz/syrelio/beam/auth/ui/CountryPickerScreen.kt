/*
 * Shows a searchable country list for the phone login flow, drawn entirely from AuthViewModel
 * state (countryName, progress, countries) and changed only by sending intents to it. On entering
 * composition it asks for the countries; each edit of the search field sends SetCountryName and
 * then SearchFlag; tapping a row sends SetCountry and then calls toPhoneLogin. The same
 * toPhoneLogin callback is the toolbar's back action, so leaving by back returns without sending a
 * selection. While state.progress is true, a spinner takes the list's place.
 */
package cz.syrelio.beam.auth.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ripple
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.syrelio.beam.auth.ui.vm.AuthViewModel
import cz.syrelio.beam.shared.ui.components.ToolBar

@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
fun CountryPickerScreen(
    viewModel: AuthViewModel,
    toPhoneLogin: () -> Unit,
) {
    // Keyed on the view model, so LoadCountries is sent once when the screen enters composition,
    // not on every recomposition. It is sent again only if a different AuthViewModel instance is
    // passed in.
    LaunchedEffect(key1 = viewModel) {
        viewModel.onIntent(AuthViewModel.PhoneNumberIntent.LoadCountries)
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Back navigation reuses toPhoneLogin, the callback a row tap calls after SetCountry.
        // Going back this way sends no SetCountry intent, so no new choice is recorded.
        ToolBar(
            title = stringResource(id = R.string.login_country_title),
            onBackNavigation = toPhoneLogin
        )
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The field shows state.countryName rather than a local value. Typed text appears only
            // once SetCountryName has updated that state. Every change sends both intents in this
            // order, name first, then SearchFlag.
            OutlinedTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .padding(
                        top = 0.dp,
                        bottom = 0.dp,
                        start = 15.dp,
                        end = 15.dp
                    ),
                value = viewModel.state.countryName,
                onValueChange = {
                    viewModel.onIntent(AuthViewModel.PhoneNumberIntent.SetCountryName(it))
                    viewModel.onIntent(AuthViewModel.PhoneNumberIntent.SearchFlag)
                },
                singleLine = true,
                textStyle = MaterialTheme.typography.labelMedium.copy(color = Color.Black),
                shape = RoundedCornerShape(15.dp),
                placeholder = { Text(text = "Search by country") },
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        // Fades between the spinner and the list whenever state.progress flips. The content reads
        // the isLoading parameter, not the state directly, so the outgoing side keeps rendering
        // its own value while the fade runs.
        Crossfade(targetState = viewModel.state.progress) { isLoading ->

            if (isLoading) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(
                        color = Color.Blue,
                        modifier = Modifier.size(50.dp)
                    )
                }
            } else {
                // Rows come from state.countries as it stands at composition. An empty list shows
                // an empty area, not the spinner, once progress is false.
                LazyColumn(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Each row is a card whose whole width is clickable. A tap records the country
                    // through SetCountry on the shared view model before toPhoneLogin leaves the
                    // screen.
                    items(
                        viewModel.state.countries
                    ) { country ->
                        Card(
                            modifier = Modifier.padding(10.dp),
                            shape = RoundedCornerShape(10.dp),
                            elevation = 0.dp
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .fillMaxHeight()
                                    .clickable(
                                        interactionSource = remember {
                                            // Remembered inside the item's own composition, so
                                            // every row keeps its own interaction source across
                                            // recompositions. This source drives the purple ripple
                                            // passed as indication.
                                            MutableInteractionSource()
                                        },
                                        onClick = {
                                            viewModel.onIntent(
                                                AuthViewModel.PhoneNumberIntent.SetCountry(
                                                    country
                                                )
                                            )
                                            toPhoneLogin()
                                        },
                                        indication = ripple(
                                            color = colorResource(id = R.color.purpleMain)
                                        ),
                                    ),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // country.flag goes straight to painterResource, so it must be a
                                // drawable resource id. The content description is null because
                                // the country name is shown in the text beside the flag. Padding
                                // is applied after size, so the flag is drawn inside the 50 dp
                                // box, 10 dp from its start edge.
                                Image(
                                    painter = painterResource(id = country.flag),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(50.dp)
                                        .padding(start = 10.dp)
                                )
                                // The weight makes the name take all width left after the flag and
                                // the prefix, pushing the prefix to the row's end edge.
                                Text(
                                    text = country.name,
                                    modifier = Modifier
                                        .padding(start = 10.dp)
                                        .weight(1f),
                                    style = MaterialTheme.typography.labelMedium.copy(color = Color.Black)
                                )
                                // A space follows the plus sign, so a phonePrefix of 420 shows as "+
                                // 420".
                                Text(
                                    text = "+ ${country.phonePrefix}",
                                    modifier = Modifier.padding(end = 10.dp),
                                    style = MaterialTheme.typography.labelMedium.copy(color = Color.Black)
                                )
                            }
                        }
                    }
                }
            }

        }
    }
}
