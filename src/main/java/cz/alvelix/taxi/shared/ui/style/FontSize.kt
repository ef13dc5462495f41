/*
 * Holds standalone sp sizes for heading, subtitle, body and button text. h5 and h6 share 16sp.
 */
package cz.alvelix.taxi.shared.ui.style

import androidx.compose.ui.unit.sp

object FontSize {
    val h1 = 28.sp
    val h2 = 24.sp
    val h3 = 20.sp
    val h4 = 18.sp
    val h5 = 16.sp
    val h6 = 16.sp

    val subtitle1 = 16.sp
    val subtitle2 = 13.sp

    val body1 = 16.sp
    val body2 = 14.sp

    val button = 14.sp
}
