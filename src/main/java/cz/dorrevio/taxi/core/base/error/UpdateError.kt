/*
 * Sealed failures for the update flow: no update is available, or the update process could not
 * start.
 */
package cz.dorrevio.taxi.core.base.error

import cz.dorrevio.taxi.core.base.ErrorResult

sealed class UpdateError: ErrorResult() {
    class NoUpdateAvailableError : UpdateError()
    class CannotStartUpdateProcess : UpdateError()
}
