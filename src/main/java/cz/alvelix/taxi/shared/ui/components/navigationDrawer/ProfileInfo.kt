/*
 * Renders a navigation-drawer profile header: a full-width background with a padded column holding
 * the user icon, then either shimmering placeholder bars or the user's name and email. The single
 * isLoading flag drives both the icon's placeholder and the choice between bars and text, so the
 * two always switch together. Callers pass isLoading and the profile data; nothing else is held
 * between compositions.
 */
package cz.alvelix.taxi.shared.ui.components.navigationDrawer

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.shimmer
import cz.alvelix.taxi.shared.system.extensions.defaultPlaceholder
import cz.alvelix.taxi.shared.ui.components.UserIcon
import cz.alvelix.taxi.shared.ui.style.BeloColors
import cz.alvelix.taxi.shared.ui.style.spaceMedium
import cz.alvelix.taxi.shared.ui.style.spaceMediumSmall
import cz.alvelix.taxi.shared.ui.style.spaceSmall
import cz.alvelix.taxi.shared.ui.style.spaceXLarge

/**
 * Number of shimmering rows for loading state.
 */
private const val ShimmerRowCount = 2

/**
 * Size of the user icon.
 */
private val UserIconSize = 100.dp

/**
 * [Column] that contains the profile information.
 *
 * @param modifier Modifier to be applied to the [Column].
 * @param name Name of the user.
 * @param email Email of the user.
 * @param isLoading Whether the profile information is loading or not.
 * @param profilePicture URI of the profile picture.
 */
@Composable
fun ProfileInfo(
    modifier: Modifier = Modifier,
    name: String,
    email: String,
    isLoading: Boolean,
    profilePicture: Uri?
) {
    // The outer column fills the width and paints the header colour. Arrangement.Bottom pushes the
    // inner content to the bottom edge when the caller's modifier makes the header taller than its
    // content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                BeloColors.gradientsStart
            ),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        // The inner column only adds the uniform spaceXLarge padding around the icon and text.
        Column(
            modifier = Modifier
                .padding(spaceXLarge),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The icon gets the same shimmer highlight and placeholder colour as the bars below,
            // so the whole header shows one consistent loading look.
            UserIcon(
                uri = profilePicture,
                modifier = Modifier
                    .padding(bottom = spaceMediumSmall),
                size = UserIconSize,
                color = Color.Transparent,
                placeholderHighlight = PlaceholderHighlight.shimmer(BeloColors.gradientsEnd),
                placeholderColor = BeloColors.md_theme_light_primary,
                isLoading = isLoading
            )

            // Only one branch is composed at a time, so name and email are hidden during loading
            // even when they already hold text.
            if (isLoading) {
                Column(
                    modifier = Modifier
                        .padding(top = spaceSmall),
                    verticalArrangement = Arrangement.spacedBy(spaceMedium),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // ShimmerRowCount is 2, so two bars stand in for the two text lines shown
                    // after loading. spacedBy(spaceMedium) puts a gap between them.
                    repeat(ShimmerRowCount) {
                        // Each Row is empty; its look comes entirely from its modifiers. The
                        // CircleShape clip on a row spaceMedium tall gives a pill-shaped bar, and
                        // defaultPlaceholder draws the shimmer. visible is always true here
                        // because this branch runs only while isLoading is true.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(CircleShape)
                                .height(spaceMedium)
                                .defaultPlaceholder(
                                    visible = isLoading,
                                    highlight = PlaceholderHighlight.shimmer(BeloColors.gradientsEnd),
                                    color = BeloColors.md_theme_light_primary
                                ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {}
                    }
                }
            } else {
                // The name is bold bodyLarge in white, so it stands out on the header background.
                Text(
                    text = name,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                )
                // The email uses the smaller bodyMedium style, also in white, directly below the
                // name.
                Text(
                    text = email,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = Color.White
                    )
                )
            }
        }
    }
}
