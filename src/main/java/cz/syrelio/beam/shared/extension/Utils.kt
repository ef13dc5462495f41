/*
 * Extension helpers for Android views, strings, dates and numbers: showing the keyboard on a
 * field, splitting an address at its first comma, stripping accents, parsing HTML into spans, and
 * formatting dates and floats as text.
 */
package cz.syrelio.beam.shared.extension

import android.content.Context
import android.text.Spanned
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.text.HtmlCompat
import java.text.DecimalFormat
import java.text.Normalizer
import java.util.Calendar

fun EditText.showKeyboard() {
    // Posting defers focus and keyboard until the view's message queue runs, after any pending
    // layout.
    post {
        requestFocus()
        val imm = getActivity()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //the second parameter is for flags
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        // Puts the cursor after the last character.
        setSelection(text.length)
    }
}

fun String.splitToAddress(): Pair<String, String> {
    val indexComma = indexOf(',')

    return if (indexComma == -1) {
        Pair(this, "")
    } else {
        // Drops one optional space after the first comma, e.g. "Main 5, Prague" gives ("Main 5", "Prague").
        Pair(substring(0, indexComma), substring(indexComma + 1).removePrefix(" "))
    }
}

fun String.stripAccents(): String {
    val temp: String = Normalizer.normalize(this, Normalizer.Form.NFD)
    // NFD splits accented letters into base letter plus combining mark, so removing the marks
    // turns "é" into "e".
    return Regex("[\\p{InCombiningDiacriticalMarks}]").replace(temp, "")
}

fun String.toSpanned(): Spanned {
    return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/**
 * Calendar.MONTH counts from zero, so day 5 with MONTH 2 gives "5.3." followed by the year, with
 * no zero padding.
 */
fun Calendar.toDateString() = "${this.get(Calendar.DAY_OF_MONTH)}.${this.get(Calendar.MONTH) + 1}.${
    this.get(
        Calendar.YEAR
    )
}"

/**
 * Groups thousands and keeps at most two decimals, so 1234.5f gives "1,234.5" with the default
 * locale's separators.
 */
fun Float.getDecimalFormat() = DecimalFormat("#,###.##").format(this)
