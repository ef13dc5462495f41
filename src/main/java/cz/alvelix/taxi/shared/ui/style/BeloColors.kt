/*
 * Holds fixed colour constants in ARGB form, and every one is fully opaque because each literal
 * starts with the 0xFF alpha byte. They come in four groups: a light set, a dark set, shared
 * accents, and light/dark variants for the accept, cancel and order-status roles. The object has
 * no behaviour or state beyond these vals. Each value is its own literal, so colours that match
 * today never follow one another when one of them is edited.
 */
package cz.alvelix.taxi.shared.ui.style

import androidx.compose.ui.graphics.Color

object BeloColors {
    /**
     * Light set; background equals surface and onBackground equals onSurface here, so a change to
     * one of a pair should usually be made to both.
     */
    val md_theme_light_primary = Color(0xFF6F37DC)
    val md_theme_light_onPrimary = Color(0xFFFFFFFF)
    val md_theme_light_primaryContainer = Color(0xFFE9DDFF)
    val md_theme_light_onPrimaryContainer = Color(0xFF24005B)
    val md_theme_light_secondary = Color(0xFF6D4EA1)
    val md_theme_light_onSecondary = Color(0xFFFFFFFF)
    val md_theme_light_secondaryContainer = Color(0xFFECDCFF)
    val md_theme_light_onSecondaryContainer = Color(0xFF270057)
    val md_theme_light_tertiary = Color(0xFF6B4EA2)
    val md_theme_light_onTertiary = Color(0xFFFFFFFF)
    val md_theme_light_tertiaryContainer = Color(0xFFEBDDFF)
    val md_theme_light_onTertiaryContainer = Color(0xFF250059)
    val md_theme_light_error = Color(0xFFBA1A1A)
    val md_theme_light_errorContainer = Color(0xFFFFDAD6)
    val md_theme_light_onError = Color(0xFFFFFFFF)
    val md_theme_light_onErrorContainer = Color(0xFF410002)
    val md_theme_light_background = Color(0xFFF9FDFF)
    val md_theme_light_onBackground = Color(0xFF001F28)
    val md_theme_light_surface = Color(0xFFF9FDFF)
    val md_theme_light_onSurface = Color(0xFF001F28)
    val md_theme_light_surfaceVariant = Color(0xFFE7E0EB)
    val md_theme_light_onSurfaceVariant = Color(0xFF49454E)
    val md_theme_light_outline = Color(0xFF7A757F)
    val md_theme_light_inverseOnSurface = Color(0xFFDCF5FF)
    val md_theme_light_inverseSurface = Color(0xFF003543)
    /**
     * Light inversePrimary is the same value as dark primary, and dark inversePrimary is the same
     * as light primary, so the two sets mirror each other.
     */
    val md_theme_light_inversePrimary = Color(0xFFD1BCFF)
    val md_theme_light_shadow = Color(0xFF000000)
    /**
     * Both tint entries repeat the light primary value, which means retinting the primary takes
     * three edits.
     */
    val md_theme_light_surfaceTint = Color(0xFF6F37DC)
    val md_theme_light_surfaceTintColor = Color(0xFF6F37DC)

    /**
     * Dark set, built the same way as the light set; here too background matches surface and
     * onBackground matches onSurface.
     */
    val md_theme_dark_primary = Color(0xFFD1BCFF)
    val md_theme_dark_onPrimary = Color(0xFF3C0090)
    val md_theme_dark_primaryContainer = Color(0xFF560CC4)
    val md_theme_dark_onPrimaryContainer = Color(0xFFE9DDFF)
    val md_theme_dark_secondary = Color(0xFFD5BAFF)
    val md_theme_dark_onSecondary = Color(0xFF3D1C6F)
    val md_theme_dark_secondaryContainer = Color(0xFF553587)
    val md_theme_dark_onSecondaryContainer = Color(0xFFECDCFF)
    val md_theme_dark_tertiary = Color(0xFFD3BBFF)
    val md_theme_dark_onTertiary = Color(0xFF3B1D70)
    val md_theme_dark_tertiaryContainer = Color(0xFF523689)
    val md_theme_dark_onTertiaryContainer = Color(0xFFEBDDFF)
    val md_theme_dark_error = Color(0xFFFFB4AB)
    val md_theme_dark_errorContainer = Color(0xFF93000A)
    val md_theme_dark_onError = Color(0xFF690005)
    val md_theme_dark_onErrorContainer = Color(0xFFFFDAD6)
    val md_theme_dark_background = Color(0xFF001F28)
    val md_theme_dark_onBackground = Color(0xFFB5EBFF)
    val md_theme_dark_surface = Color(0xFF001F28)
    val md_theme_dark_onSurface = Color(0xFFB5EBFF)
    val md_theme_dark_surfaceVariant = Color(0xFF49454E)
    val md_theme_dark_onSurfaceVariant = Color(0xFFCAC4CF)
    val md_theme_dark_outline = Color(0xFF948F99)
    /**
     * Dark inverseOnSurface reuses the dark background value, and inverseSurface reuses the dark
     * onBackground value.
     */
    val md_theme_dark_inverseOnSurface = Color(0xFF001F28)
    val md_theme_dark_inverseSurface = Color(0xFFB5EBFF)
    val md_theme_dark_inversePrimary = Color(0xFF6F37DC)
    val md_theme_dark_shadow = Color(0xFF000000)
    /**
     * Both dark tint entries repeat the dark primary value.
     */
    val md_theme_dark_surfaceTint = Color(0xFFD1BCFF)
    val md_theme_dark_surfaceTintColor = Color(0xFFD1BCFF)

    // shared colors
    val primaryText = Color(0xFF303030)
    val secondaryText = Color(0xFFA0A0A0)
    val decorationGray = Color(0xFF97ADB6)
    val decorationGrayDark = Color(0xFF4B545A)
    val decorationGrayLight = Color(0xFFEDEDED)
    val grayLightLight = Color(0xFFF7F8F9)
    val gradientsStart = Color(0xFF6021CD)
    val gradientsEnd = Color(0xFF4109A1)

    // Extended color scheme
    val seed = Color(0xFF6021CD)
    val accept = Color(0xFF169E2E)
    val cancel = Color(0xFFD8394C)

    val orderPositive = Color(0xFF4CAF50)
    /**
     * orderNegative is the same value as cancel, while orderPositive has a value of its own.
     */
    val orderNegative = Color(0xFFD8394C)

    /**
     * In each role below, the light container value equals the dark onContainer value; for
     * example, 0xFF81FD80 is used for both light_acceptContainer and dark_onacceptContainer.
     */
    val light_accept = Color(0xFF006E1A)
    val light_onaccept = Color(0xFFFFFFFF)
    val light_acceptContainer = Color(0xFF81FD80)
    val light_onacceptContainer = Color(0xFF002203)
    val dark_accept = Color(0xFF65DF66)
    val dark_onaccept = Color(0xFF003909)
    val dark_acceptContainer = Color(0xFF005311)
    val dark_onacceptContainer = Color(0xFF81FD80)
    val light_cancel = Color(0xFFB71E37)
    val light_oncancel = Color(0xFFFFFFFF)
    val light_cancelContainer = Color(0xFFFFDAD9)
    val light_oncancelContainer = Color(0xFF40000A)
    val dark_cancel = Color(0xFFFFB3B4)
    val dark_oncancel = Color(0xFF680016)
    val dark_cancelContainer = Color(0xFF920024)
    val dark_oncancelContainer = Color(0xFFFFDAD9)
    val light_orderPositive = Color(0xFF006E1C)
    val light_onorderPositive = Color(0xFFFFFFFF)
    val light_orderPositiveContainer = Color(0xFF94F990)
    val light_onorderPositiveContainer = Color(0xFF002204)
    val dark_orderPositive = Color(0xFF78DC77)
    val dark_onorderPositive = Color(0xFF00390A)
    val dark_orderPositiveContainer = Color(0xFF005313)
    val dark_onorderPositiveContainer = Color(0xFF94F990)
    /**
     * The orderNegative variants copy the cancel variants value for value, in both light and dark.
     */
    val light_orderNegative = Color(0xFFB71E37)
    val light_onorderNegative = Color(0xFFFFFFFF)
    val light_orderNegativeContainer = Color(0xFFFFDAD9)
    val light_onorderNegativeContainer = Color(0xFF40000A)
    val dark_orderNegative = Color(0xFFFFB3B4)
    val dark_onorderNegative = Color(0xFF680016)
    val dark_orderNegativeContainer = Color(0xFF920024)
    val dark_onorderNegativeContainer = Color(0xFFFFDAD9)

    /**
     * This value is the same as decorationGrayLight.
     */
    val dividerAndArrowColor = Color(0xFFEDEDED)
}
