/*
 * Bare Exception subclass that adds no data to the base type.
 */
package cz.dorrevio.taxi.core.auth.data

class NoUserLoggedInException : Exception()
