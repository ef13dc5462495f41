package cz.alvelix.taxi.shared.base.error

import cz.alvelix.taxi.shared.R
import cz.dorrevio.taxi.core.base.Crashlytics
import cz.dorrevio.taxi.core.base.ErrorResult

// Records the cause only for errors that have no dedicated message
fun ErrorResult.reportIfUnknown(crashlytics: Crashlytics) {
    // This throws IllegalStateException for the two OrderError types that stand for an empty
    // result.
    val targetStringId = getMessageId()

    val error = throwable

    // Errors without a throwable are never recorded, and mapped errors are skipped even when they
    // carry one.
    if (error != null && targetStringId == R.string.general_unknown_long_error) {
        crashlytics.recordException(error)
    }
}
