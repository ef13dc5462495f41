/*
 * Plain Exception subclass with no message or cause of its own.
 */
package cz.dorrevio.taxi.core.auth.data

class CouldNotAuthenticateException : Exception()
