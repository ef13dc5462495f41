// Stand-in for compose-theme-adapter's MdcTheme (not served): hands on to accompanist-themeadapter-material, which reads the same MaterialComponents theme attributes.
package com.google.android.material.composethemeadapter

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.themeadapter.material.MdcTheme as AccompanistMdcTheme

@Composable
fun MdcTheme(
    context: Context = LocalContext.current,
    readColors: Boolean = true,
    readTypography: Boolean = true,
    readShapes: Boolean = true,
    setTextColors: Boolean = false,
    setDefaultFontFamily: Boolean = false,
    content: @Composable () -> Unit,
) {
    AccompanistMdcTheme(context, readColors, readTypography, readShapes, setTextColors, setDefaultFontFamily, content)
}
