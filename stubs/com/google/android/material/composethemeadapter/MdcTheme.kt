// Stand-in for compose-theme-adapter's MdcTheme (not served): hands on to accompanist-themeadapter-material, which reads the same MaterialComponents theme attributes.
package com.google.android.material.composethemeadapter

import androidx.compose.runtime.Composable
import com.google.accompanist.themeadapter.material.MdcTheme as AccompanistMdcTheme

@Composable
fun MdcTheme(content: @Composable () -> Unit) {
    AccompanistMdcTheme(content = content)
}
