/*
 * Renders the localized legal agreement string as centered small text in which two phrases are
 * underlined, coloured, and open a web page when tapped. The composable finds each phrase's
 * character range in the string resource, first trying the English wording and then the Czech one.
 * It then attaches a style and a tagged URL annotation to each range. On a tap, the click handler
 * looks up those tags at the tapped offset.
 */
package cz.syrelio.beam.auth.ui.components

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview

import cz.alvelix.taxi.shared.ui.style.BeloType
import cz.syrelio.beam.auth.ui.R

/**
 * Preview entry point, so the component can be rendered in the IDE without a screen around it.
 */
@Preview
@Composable
private fun Preview_ConditionText() {
    ConditionText()
}

@Composable
fun ConditionText() {

    val annotatedStr: AnnotatedString =
        stringResource(id = R.string.login_legal_agreement).let { legalAgreementStr ->
            buildAnnotatedString {

                // The English phrase is searched first, and the Czech phrase is searched only when
                // indexOf returns -1.
                val firstClickAbleTextStart = legalAgreementStr.indexOf("General Terms and Conditions").let {
                    if (it == -1) legalAgreementStr.indexOf("Všeobecnými obchodními podmínkami") else it
                }
                // The length added is chosen by whether the English phrase occurs anywhere. This
                // makes the end match whichever phrase set the start.
                val firstClickAbleTextEnd = firstClickAbleTextStart +
                    if (legalAgreementStr.contains("General Terms and Conditions")) {
                        "General Terms and Conditions".length
                    } else {
                        "Všeobecnými obchodními podmínkami".length
                    }

                val secondClickAbleStart = legalAgreementStr.indexOf("Privacy Policy").let {
                    if (it == -1) legalAgreementStr.indexOf("Zásadami ochrany osobních údajů") else it
                }
                // The language is told apart by where the second phrase starts
                val secondClickAbleTextEnd =
                    if (secondClickAbleStart > 78) {
                        // 14 equals "Privacy Policy".length. For example, a start of 90 gives an
                        // end of 104.
                        secondClickAbleStart + 14
                    } else {
                        // 31 equals the length of "Zásadami ochrany osobních údajů", counting its
                        // spaces.
                        secondClickAbleStart + 31
                    }

                // The whole string must be appended before addStyle and addStringAnnotation,
                // because their ranges index into the text already in the builder.
                append(legalAgreementStr)

                addStyle(
                    SpanStyle(
                        color = colorResource(id = R.color.purpleMain),
                        textDecoration = TextDecoration.Underline
                    ),
                    start = firstClickAbleTextStart,
                    end = firstClickAbleTextEnd
                )

                // The tags "firstUrl" and "SecUrl" must stay identical to the ones queried in
                // onClick, or taps will find no annotation.
                addStringAnnotation(
                    tag = "firstUrl",
                    annotation = "https://www.company.example/ridic-obchodni-podminky/",
                    start = firstClickAbleTextStart,
                    end = firstClickAbleTextEnd
                )

                addStyle(
                    SpanStyle(
                        color = colorResource(id = R.color.purpleMain),
                        textDecoration = TextDecoration.Underline
                    ),
                    start = secondClickAbleStart,
                    end = secondClickAbleTextEnd
                )

                addStringAnnotation(
                    tag = "SecUrl",
                    annotation = "https://www.company.example/ridic-ochrana-osobnich-udaju/",
                    start = secondClickAbleStart,
                    end = secondClickAbleTextEnd
                )
            }
        }

    val uriHandler = LocalUriHandler.current

    // ClickableText reports the character offset of a tap rather than a link, so the mapping from
    // offset to URL is done by hand below.
    ClickableText(
        text = annotatedStr,
        style = TextStyle(
            fontSize = BeloType.appTypography.labelSmall.fontSize,
            fontWeight = BeloType.appTypography.labelSmall.fontWeight,
            fontFamily = BeloType.appTypography.labelSmall.fontFamily,
            textAlign = TextAlign.Center,
            lineHeight = BeloType.appTypography.labelSmall.lineHeight,
            letterSpacing = BeloType.appTypography.labelSmall.letterSpacing
        ),
        onClick = { offset: Int ->
            annotatedStr.getStringAnnotations(tag = "firstUrl", start = offset, end = offset)
                .firstOrNull()?.let {
                    // Passing start and end both equal to the offset returns only annotations
                    // whose range covers the tapped character. Each tag is checked on its own.
                    uriHandler.openUri(it.item)
                }

            annotatedStr.getStringAnnotations(tag = "SecUrl", start = offset, end = offset)
                .firstOrNull()?.let {
                    uriHandler.openUri(it.item)
                }
        }
    )

}
