/*
 * Groups tuning values, with a 420 ms search delay under Model and dp and sp sizes under UI, as
 * plain vals because Duration, Dp and TextUnit values cannot be const.
 */
package cz.syrelio.beam.shared

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object Constants {

    object Model {
        val timeoutBeforeSearchQueryExecution = 420.toDuration(DurationUnit.MILLISECONDS)
    }

    object UI {
        val letterBoxSize = 24.dp
        val letterTextSize = 12.sp
        val searchItemIconSpacing = 8.dp
    }
}
