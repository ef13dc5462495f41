/*
 * Binds a layout's isVisible boolean to the view, which becomes gone when false.
 */
package cz.syrelio.beam.shared.presentation

import android.view.View
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter

@BindingAdapter("isVisible")
fun setIsVisible(view: View, isVisible: Boolean) {
    view.isVisible = isVisible
}
