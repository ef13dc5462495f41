/*
 * Declares a bare Throwable subtype with no message or cause.
 */
package cz.alvelix.taxi.shared.base.error

class InvalidOrderStateException : Throwable()
