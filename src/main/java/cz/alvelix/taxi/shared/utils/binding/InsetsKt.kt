/*
 * Data-binding adapter that pads a view by the system window insets on whichever sides its four
 * boolean attributes enable, adding them to the padding passed in by doOnApplyWindowInsets.
 */
package cz.alvelix.taxi.shared.utils.binding

import android.view.View
import androidx.databinding.BindingAdapter
import cz.alvelix.taxi.shared.utils.extensions.doOnApplyWindowInsets

@Suppress("DEPRECATION")
@BindingAdapter(
    value = [
        "paddingLeftSystemWindowInsets",
        "paddingTopSystemWindowInsets",
        "paddingRightSystemWindowInsets",
        "paddingBottomSystemWindowInsets"
    ],
    requireAll = false
)
fun applySystemWindows(
    view: View,
    applyLeft: Boolean,
    applyTop: Boolean,
    applyRight: Boolean,
    applyBottom: Boolean
) {
    // With requireAll false, an unset attribute arrives as false and contributes 0. For example, a
    // top inset of 24 on a base top padding of 8 gives 32.
    view.doOnApplyWindowInsets { v, insets, padding ->
        val left = if (applyLeft) insets.systemWindowInsetLeft else 0
        val top = if (applyTop) insets.systemWindowInsetTop else 0
        val right = if (applyRight) insets.systemWindowInsetRight else 0
        val bottom = if (applyBottom) insets.systemWindowInsetBottom else 0

        v.setPadding(
            padding.left + left,
            padding.top + top,
            padding.right + right,
            padding.bottom + bottom
        )
    }
}
