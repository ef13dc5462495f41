/*
 * A custom frame layout that inflates the text-button item layout into itself on creation and lets
 * callers set its primary text.
 */
package cz.syrelio.beam.shared.presentation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import cz.syrelio.beam.shared.R
import cz.syrelio.beam.shared.extension.inflateCustomViewContent

class TextButtonItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        this.inflateCustomViewContent(R.layout.item_text_button)
    }

    fun setPrimaryText(text : String) {
        // Throws if the inflated layout has no vPrimaryText view.
        findViewById<TextView>(R.id.vPrimaryText)!!.text = text
    }
}
