/*
 * Crash-reporting contract: log messages, recorded throwables and a user id.
 */
package cz.dorrevio.taxi.core.base

interface Crashlytics {
    fun log(message: String)
    fun recordException(throwable: Throwable)
    fun setUserId(id: String)
}
