/*
 * Defines the app's Material 3 text styling. It builds one font family from three bundled font
 * resources, then a Typography that applies that family to all fifteen Material 3 text roles, each
 * with a fixed size, weight, letter spacing and line height. The family must stay declared above
 * the Typography, because object properties initialize in declaration order and every TextStyle
 * reads the family while being built.
 */
package cz.alvelix.taxi.shared.ui.style

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import cz.alvelix.taxi.shared.R

/**
 * Exposes both values as properties of a single shared instance, so they are created once, on
 * first access, and reused by every caller.
 */
object BeloType {
    /**
     * Gives each font resource one weight: heavy is Bold, medium is Medium and roman is Light. Any
     * other requested weight has no face of its own. An example is the FontWeight.Normal used by
     * the display, headline and bodyLarge styles. Compose's font matching resolves such a weight
     * to one of these three faces.
     */
    val avenirFontFamily = FontFamily(
        Font(R.font.avenir_heavy, FontWeight.Bold),
        Font(R.font.avenir_medium, FontWeight.Medium),
        Font(R.font.avenir_roman, FontWeight.Light)
    )

    /**
     * Every role sets all four metrics itself rather than keeping Typography defaults. Line height
     * minus font size is the extra vertical space per line. For example, displayLarge gets 64 − 57
     * = 7sp, while labelMedium, at 16sp with a 16sp line height, gets none. Titles are Bold except
     * titleSmall. Labels and titleSmall are Medium, and bodyMedium and bodySmall are Light.
     * Negative letter spacing appears only on displayLarge, at −0.25sp.
     */
    val appTypography = Typography(
        displayLarge = TextStyle(
            fontSize = 57.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = avenirFontFamily,
            letterSpacing = -0.25.sp,
            lineHeight = 64.sp
        ),
        displayMedium = TextStyle(
            fontSize = 45.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = avenirFontFamily,
            letterSpacing = 0.sp,
            lineHeight = 52.sp
        ),
        displaySmall = TextStyle(
            fontSize = 36.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = avenirFontFamily,
            letterSpacing = 0.sp,
            lineHeight = 44.sp
        ),
        headlineLarge = TextStyle(
            fontSize = 36.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = avenirFontFamily,
            letterSpacing = 0.sp,
            lineHeight = 40.sp
        ),
        headlineMedium = TextStyle(
            fontSize = 28.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = avenirFontFamily,
            letterSpacing = 0.sp,
            lineHeight = 36.sp
        ),
        headlineSmall = TextStyle(
            fontSize = 22.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = avenirFontFamily,
            letterSpacing = 0.sp,
            lineHeight = 32.sp
        ),
        titleLarge = TextStyle(
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = avenirFontFamily,
            letterSpacing = 0.sp,
            lineHeight = 28.sp
        ),
        titleMedium = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = avenirFontFamily,
            letterSpacing = 0.15.sp,
            lineHeight = 24.sp
        ),
        titleSmall = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = avenirFontFamily,
            letterSpacing = 0.1.sp,
            lineHeight = 20.sp
        ),
        bodyLarge = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = avenirFontFamily,
            letterSpacing = 0.5.sp,
            lineHeight = 24.sp
        ),
        bodyMedium = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Light,
            fontFamily = avenirFontFamily,
            letterSpacing = 0.25.sp,
            lineHeight = 20.sp
        ),
        bodySmall = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Light,
            fontFamily = avenirFontFamily,
            letterSpacing = 0.4.sp,
            lineHeight = 16.sp
        ),
        labelLarge = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = avenirFontFamily,
            letterSpacing = 0.1.sp,
            lineHeight = 20.sp
        ),
        labelMedium = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = avenirFontFamily,
            letterSpacing = 0.5.sp,
            lineHeight = 16.sp
        ),
        labelSmall = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = avenirFontFamily,
            letterSpacing = 0.5.sp,
            lineHeight = 16.sp
        ),
    )
}
