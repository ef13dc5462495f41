/*
 * Shows a profile header from a ProfileInfoState: a decorated profile picture, then the name and
 * phone centered below it, each only when present.
 */
package cz.syrelio.beam.profile.presentation.components.profileinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.style.BeloColors
import cz.syrelio.beam.profile.vm.ProfileInfoState

@Composable
fun TopContent(
  state: ProfileInfoState,
  modifier: Modifier = Modifier,
) {
  // The column defaults to at least 128dp tall, and SpaceAround spreads any spare height around
  // the children rather than stacking them at the top.
  Column(
    modifier = modifier.defaultMinSize(minHeight = 128.dp),
    verticalArrangement = Arrangement.SpaceAround,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    ProfilePictureDecorated(
      uri = state.photoUri,
      modifier = Modifier
        .fillMaxWidth(),
    )
    Spacer(Modifier.height(8.dp))
    // A null name emits no Text, so the phone line moves up under the spacer. An empty name still
    // emits an empty Text.
    state.name?.let { name ->
      Text(
        text = name,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleLarge,
      )
    }
    // The phone uses the smaller body style and secondary text color, so it reads as subordinate
    // to the name.
    state.phone?.let { phone ->
      Text(
        text = phone,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
        color = BeloColors.secondaryText,
      )
    }
  }
}
