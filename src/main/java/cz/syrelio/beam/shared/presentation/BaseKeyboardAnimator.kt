/*
 * Animates the window's content bounds when insets change and reports when a transition ends with
 * the keyboard closed. Construction switches the window to adjust-resize mode, start installs the
 * insets listener on the decor view, and stop removes it. Each insets change runs a ChangeBounds
 * transition on the parent of the content view before the insets are applied.
 */
package cz.syrelio.beam.shared.presentation

import android.view.View
import android.view.View.OnApplyWindowInsetsListener
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.transition.ChangeBounds
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionManager
import cz.syrelio.beam.shared.extension.isKeyboardOpened
import cz.syrelio.beam.shared.extension.onTransitionEnd

class BaseKeyboardAnimator(
    private val window: Window,
    private val onKeyboardHiddenListener: OnKeyboardHiddenListener? = null
) {

    /**
     * Null if the content view or its parent group cannot be found; insets are then applied
     * without animation.
     */
    private val sceneRoot by lazy(LazyThreadSafetyMode.NONE) {
        val content = window.decorView.findViewById<View>(android.R.id.content)
        content?.parent as? ViewGroup
    }

    // Animates layout bounds whenever window insets change (e.g. keyboard shown or hidden)
    private val insetsListener: OnApplyWindowInsetsListener
        get() = OnApplyWindowInsetsListener { v, insets ->
            sceneRoot?.let {
                TransitionManager.go(
                    Scene(it),
                    boundTransition
                )
            }
            v.onApplyWindowInsets(insets)
        }


    /**
     * The listener fires at the end of a 300 ms transition after which the keyboard is closed.
     */
    private val boundTransition: Transition =
        ChangeBounds().setDuration(TRANSITION_ANIMATION_DURATION).onTransitionEnd {
            if (!window.decorView.isKeyboardOpened()) onKeyboardHiddenListener?.onKeyboardHidden()
        }

    init {
        // Adjust-resize makes the layout shrink for the keyboard, which produces the bounds change
        // that the transition animates.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }


    fun start() {
        window.decorView.setOnApplyWindowInsetsListener(insetsListener)
    }

    fun stop() {
        window.decorView.setOnApplyWindowInsetsListener(null)
    }

    companion object {
        const val TRANSITION_ANIMATION_DURATION = 300L
    }

    interface OnKeyboardHiddenListener {
        fun onKeyboardHidden()
    }
}
