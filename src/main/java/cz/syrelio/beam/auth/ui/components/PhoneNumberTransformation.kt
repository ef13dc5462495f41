/*
 * Display-only grouping of the raw text, with cursor offsets mapped between raw and spaced forms.
 */
package cz.syrelio.beam.auth.ui.components

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Formats phone input as groups of three digits separated by spaces. The offset mapping accounts
 * for each inserted space.
 */
internal class PhoneNumberTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val builder = AnnotatedString.Builder()
        text.forEachIndexed { index, char ->
            builder.append(char)
            // A space follows every third character, so "12345" shows "123 45" and "123456" shows
            // "123 456 ".
            if (index % 3 == 2) builder.append(' ')
        }
        return TransformedText(
            text = builder.toAnnotatedString(),
            offsetMapping = object : OffsetMapping {
                // One space per full group before the offset: raw 4 maps to 4 + 1 = 5.
                override fun originalToTransformed(offset: Int): Int = offset + offset / 3

                // Each four displayed characters contain one space: 5 maps to 4, and 8 maps to 6.
                override fun transformedToOriginal(offset: Int): Int = offset - offset / 4
            },
        )
    }
}
