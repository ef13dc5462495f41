/*
 * Thin wrappers over Timber for tagged debug messages and error-level throwable logging.
 */
package cz.dorrevio.taxi.core.base.platform

import timber.log.Timber

fun logDebug(tag: String, message: String) {
    Timber.tag(tag).d(message)
}

fun printThrowable(t: Throwable) {
    Timber.e(t)
}
