/*
 * Bolds chosen words of a string through spans and formats durations as localized minutes or
 * hours-and-minutes text, with the trailing words optionally bold. It also checks email syntax.
 */
package cz.alvelix.taxi.shared.utils.extensions

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.Patterns
import android.util.Range
import androidx.fragment.app.Fragment
import cz.alvelix.taxi.shared.R

fun String.boldIn(range: Range<Int>): SpannedString {
    val builder = SpannableStringBuilder()

    builder.append(this)

    // Both bounds must lie inside 0..length; an out-of-range request returns the text without
    // styling instead of throwing.
    if(Range(0, builder.length).contains(range)) {
        val span = StyleSpan(Typeface.BOLD)
        builder.setSpan(span, range.lower, range.upper, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    return SpannedString(builder)
}

fun String.boldWordsFromStart(count: Int): SpannedString {
    // For "ab cd ef" with count 2, the dropped remainder is "ef" (2 chars), so bold covers 0..6,
    // the text "ab cd " including its trailing space.
    val range = Range(0, length - split(' ').drop(count).joinToString(" ").length)
    return boldIn(range)
}

fun String.boldWordsFromEnd(count: Int): SpannedString {
    // For "ab cd ef" with count 1, the kept part "ab cd" is 5 long, so bold covers 5..8, the space
    // before "ef" and "ef".
    val range = Range(split(' ').dropLast(count).joinToString(" ").length, length)
    return boldIn(range)
}

fun Fragment.formatSeconds(seconds: Int, bold: Boolean): CharSequence {
    val minutesText = R.string.minutes
    val hoursAndMinutesText = R.string.hours_minutes

    val minutes = seconds / 60

    // For 5400 seconds, minutes is 90, giving 1 hour and 30 minutes; exactly 60 minutes still
    // takes the minutes-only branch.
    return if(minutes > 60) {
        val hours = minutes / 60
        val hmString = resources.getString(hoursAndMinutesText, hours.toString(), (minutes % 60).toString())
        if(bold) hmString.boldWordsFromEnd(4) else hmString
    } else {
        val mString = resources.getString(minutesText, minutes.toString())
        if(bold) mString.boldWordsFromEnd(2) else mString
    }
}

fun String.isEmailValid(): Boolean =
    !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()
