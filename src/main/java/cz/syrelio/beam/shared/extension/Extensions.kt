package cz.syrelio.beam.shared.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

fun isNull(any: Any?): Boolean = any == null

fun Any?.isNotNull(): Boolean = this != null

fun getColor(@ColorRes id: Int, context: Context): Int = ContextCompat.getColor(context, id)

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

/**
 * Null when the resource is not a drawable that can be drawn at its intrinsic size.
 */
fun drawableToBitmap(@DrawableRes id: Int, context: Context): Bitmap? =
    ContextCompat.getDrawable(context, id)
        ?.takeIf { it.intrinsicWidth > 0 && it.intrinsicHeight > 0 }
        ?.toBitmap()

/**
 * Measures and lays out the view at its wanted size first, so views never attached to a window
 * can be drawn too.
 */
fun View.toBitmap(): Bitmap {
    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    layout(0, 0, measuredWidth, measuredHeight)
    val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}

fun ViewGroup.inflateCustomViewContent(@LayoutRes layout: Int): View =
    LayoutInflater.from(context).inflate(layout, this, true)

fun View.getActivity(): Activity? {
    var context = context
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

fun View.isKeyboardOpened(): Boolean =
    ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) == true

/**
 * Starts hiding the soft keyboard when it is open. True means a hide is under way, and the
 * caller waits for its end (see BaseKeyboardAnimator).
 */
fun isKeyboardHideInProgress(activity: Activity): Boolean {
    val decorView = activity.window.decorView
    if (!decorView.isKeyboardOpened()) return false
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val focused = activity.currentFocus ?: decorView
    return imm.hideSoftInputFromWindow(focused.windowToken, 0)
}

fun Transition.onTransitionEnd(block: () -> Unit): Transition =
    addListener(object : TransitionListenerAdapter() {
        override fun onTransitionEnd(transition: Transition) {
            block()
        }
    })

/**
 * Opens the page in a Custom Tab where a browser offers them, else in any app that views it.
 */
fun Fragment.openPageUrlString(url: String) {
    val context = requireContext()
    val uri = Uri.parse(url)
    if (CustomTabsClient.getPackageName(context, null) != null) {
        CustomTabsIntent.Builder().build().launchUrl(context, uri)
    } else {
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
