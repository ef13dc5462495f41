/*
 * Shows the profile's information and address sections as one bottom-aligned column. Name and
 * email rows show an "add" prompt string when their value is null, and each row's click goes to
 * its own callback. Each address is a pair: the second value is nullable text and the first value
 * is what a click on a filled address sends to onNavigateFavourite. A trailing add row appears
 * whenever some slot is empty.
 */
package cz.syrelio.beam.profile.presentation.components.profileinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.syrelio.beam.profile.vm.ProfileInfoState
import cz.syrelio.beam.shared.R

@Composable
fun BottomContent(
    state: ProfileInfoState,
    onNavigateName: () -> Unit,
    onNavigateEmail: () -> Unit,
    onNavigateFavourite: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.profile_information_title),
            modifier = Modifier.padding(start = 16.dp),
            style = MaterialTheme.typography.titleLarge,
        )

        NameItem(
            text =  state.name ?: stringResource(R.string.profile_information_add_name),
            modifier = Modifier,
            onClick = onNavigateName
        )

        SeparatingLine()

        EmailItem(
            text = state.email ?: stringResource(R.string.profile_information_add_email),
            modifier = Modifier,
            onClick = onNavigateEmail
        )

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = stringResource(R.string.profile_addresses_title),
            modifier = Modifier.padding(start = 16.dp),
            style = MaterialTheme.typography.titleLarge,
        )

        // Decides where separators go. If every slot is filled, the separator after the last
        // address is dropped. Otherwise every filled address gets one, and the last of them sits
        // above the add row. With slots [A, B] there is one separator; with [A, null] A still gets
        // one.
        val isAllAddressesAdded = state.addresses.all { it.second != null }
        state.addresses.forEachIndexed { index, address ->
            if (address.second != null) {
                FavouriteAddressItem(
                    text = address.second!!,
                    onClick = remember(onNavigateFavourite, address) { { onNavigateFavourite(address.first) } }
                )

                if (!isAllAddressesAdded || index != state.addresses.lastIndex) {
                    SeparatingLine()
                }
            }
        }

        // With an empty list, any() is false, so no add row is shown, and all() in the earlier
        // check is true.
        val isAddNewAddressItemVisible = state.addresses.any { it.second == null }
        if (isAddNewAddressItemVisible) {
            NoAddressItem(
                onClick = remember(state, onNavigateFavourite) {
                    {
                        // Resolved on click so the first empty slot reflects the current state
                        val firstEmptyAddressIndex = state.addresses.indexOfFirst { it.second == null }
                        // This sends a list position. For slots [A, null, null] it sends 1.
                        onNavigateFavourite(firstEmptyAddressIndex)
                    }
                }
            )
        }
    }
}
