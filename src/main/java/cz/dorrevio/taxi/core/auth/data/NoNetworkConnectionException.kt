/*
 * Exception subclass carrying no message, cause or extra fields.
 */
package cz.dorrevio.taxi.core.auth.data

class NoNetworkConnectionException : Exception()
