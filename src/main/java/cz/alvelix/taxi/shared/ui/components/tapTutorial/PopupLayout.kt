/*
 * Shows composable content in its own compose view, added straight to the hosting activity's
 * window decor view so that it covers the whole window. Construction finds the Activity and copies
 * the lifecycle, view model store and saved state owners from the given compose view. Callers call
 * setContent with a parent composition before show, so that composition starts when the view is
 * attached. A back key press, tracked from down to up, calls onDismiss, and dismiss detaches the
 * view again.
 */
package cz.alvelix.taxi.shared.ui.components.tapTutorial

import android.app.Activity
import android.content.ContextWrapper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewRootForInspector
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import java.util.UUID

internal class PopupLayout(
    private var onDismiss: (() -> Unit)?,
    composeView: View,
    popupId: UUID,
) : AbstractComposeView(composeView.context), ViewRootForInspector {
    /**
     * Root view of the activity window, found in init; if composeView's context chain holds no
     * Activity, the cast of null there throws.
     */
    private val decorView: ViewGroup

    /**
     * Kept in snapshot state so that replacing it recomposes Content.
     */
    private var content: @Composable () -> Unit by mutableStateOf({})

    /**
     * Stays false until setContent, so attaching the view earlier builds no composition.
     */
    private var shouldCreateCompositionOnAttachedToWindowFlag = false

    override val subCompositionView: AbstractComposeView
        get() = this

    override val shouldCreateCompositionOnAttachedToWindow: Boolean
        get() = shouldCreateCompositionOnAttachedToWindowFlag

    /**
     * Show the popup
     */
    fun show() {
        // -1 is MATCH_PARENT, so the popup fills the decor view both ways.
        decorView.addView(this, ViewGroup.MarginLayoutParams(-1, -1))
        // Focus lets this view receive key events, including back.
        requestFocus()
    }

    fun setContent(parent: CompositionContext, content: @Composable () -> Unit) {
        // The parent context lets the popup's composition inherit composition locals from the
        // caller's composition.
        setParentCompositionContext(parent)
        this.content = content
        shouldCreateCompositionOnAttachedToWindowFlag = true
    }

    @Composable
    override fun Content() {
        content()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && onDismiss != null) {
            // Without dispatcher state a press cannot be tracked, so the event goes to default
            // handling.
            if (keyDispatcherState == null) {
                return super.dispatchKeyEvent(event)
            }
            // Only the first down, with repeat count 0, starts tracking and is consumed, so
            // held-key repeats fall through.
            if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                val state: KeyEvent.DispatcherState? = keyDispatcherState
                state?.startTracking(event, this)
                return true
            } else if (event.action == KeyEvent.ACTION_UP) {
                val state: KeyEvent.DispatcherState? = keyDispatcherState
                // Dismisses only when this up matches a tracked down and was not canceled.
                if (state != null && state.isTracking(event) && !event.isCanceled) {
                    onDismiss?.invoke()
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    fun updateParameters(
        onDismiss: (() -> Unit)?,
    ) {
        // Passing null turns off back-key dismissal.
        this.onDismiss = onDismiss
    }

    /**
     * Remove the popup from the view hierarchy.
     */
    fun dismiss() {
        setViewTreeLifecycleOwner(null)
        decorView.removeView(this)
    }

    init {
        var context = composeView.context
        // Unwraps wrappers, such as a theme wrapper around the activity, until an Activity or a
        // plain context is reached.
        while (context is ContextWrapper && context !is Activity) {
            context = context.baseContext
        }
        val activity = context as? Activity
        decorView = activity?.window?.decorView as ViewGroup

        id = android.R.id.content
        setViewTreeLifecycleOwner(composeView.findViewTreeLifecycleOwner())
        setViewTreeViewModelStoreOwner(composeView.findViewTreeViewModelStoreOwner())
        setViewTreeSavedStateRegistryOwner(composeView.findViewTreeSavedStateRegistryOwner())

        // Give this subcomposition view its own key for saved state.
        setTag(androidx.compose.ui.R.id.compose_view_saveable_id_tag, "Popup:$popupId")
    }
}
