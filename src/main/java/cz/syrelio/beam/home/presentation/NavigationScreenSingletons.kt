package cz.syrelio.beam.home.presentation

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Black snackbar with white content, used for the navigation screen's snackbar host
val snackbarContent: @Composable (SnackbarData) -> Unit = { data ->
    Snackbar(
        snackbarData = data,
        containerColor = Color.Black,
        contentColor = Color.White,
    )
}
