package cz.dorrevio.taxi.core.base.util.helpers

import cz.dorrevio.taxi.core.base.Result

/** The marker of `value resultsTo Success`. */
object Success

infix fun <T> T.resultsTo(success: Success): Result<T> = Result.Success(this)
