package cz.dorrevio.taxi.core.base

/**
 * The throwable is required and is passed through as throwable.
 */
class UnhandledExceptionError(throwable: Throwable) : ErrorResult(throwable = throwable)
