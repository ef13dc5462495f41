package cz.dorrevio.taxi.core.base

/**
 * The throwable is required and is passed through as t.
 */
class UnhandledExceptionError(throwable: Throwable) : ErrorResult(t = throwable)
