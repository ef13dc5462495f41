package cz.dorrevio.taxi.core.base

/**
 * The base of every error the core reports: an optional message and the throwable behind it.
 */
open class ErrorResult(val message: String? = null, val throwable: Throwable? = null)
