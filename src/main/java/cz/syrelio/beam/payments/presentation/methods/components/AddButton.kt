/*
 * Draws a full-width, rounded, elevated button with a leading icon and a text label, calling
 * onAddClick when tapped. Inside, a Row places the icon column, a gap, the text column and a
 * trailing spacer by fractions of width.
 */
package cz.syrelio.beam.payments.presentation.methods.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.style.BeloType
import cz.syrelio.beam.payments.R

@Composable
fun AddButton(
    text: String,
    painter: Painter,
    onAddClick: () -> Unit
) {
    // Padding comes after height(75.dp), so it sits inside that height: the drawn button is 60dp
    // tall and inset 25dp on each side.
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .height(75.dp)
            .padding(start = 25.dp, top = 0.dp, end = 25.dp, bottom = 15.dp),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 15.dp,
        ),
        shape = RoundedCornerShape(15.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.decorationGrayLight)
        ),
        onClick = { onAddClick.invoke() }
    ) {
        // Top alignment has little effect because both columns fill the height and centre their
        // own content vertically.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A Row measures these unweighted children in order, and each fraction applies to the
            // width still left. For a 300dp row: icon 30, gap 13.5 (5% of 270), text about 205
            // (80% of 256.5).
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(0.1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null description marks the icon as decorative, so accessibility services read
                // only the text label.
                Image(
                    contentDescription = null,
                    painter = painter,
                    modifier = Modifier
                )
            }

            Spacer(modifier = Modifier.fillMaxWidth(0.05f))

            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(0.8f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = text, style = BeloType.appTypography.titleSmall)
            }

            // Takes whatever width the earlier children leave, about 51dp in the 300dp example.
            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(1f)
            )
        }
    }
}
