/*
 * Three image-processing errors, one local and two server-side, none carrying a throwable.
 */
package cz.dorrevio.taxi.core.base.error

import cz.dorrevio.taxi.core.base.ErrorResult

sealed class ImageError(t: Throwable? = null) : ErrorResult(throwable = t) {
    class CannotProcessImageLocal : ImageError(t = null)
    class CannotProcessImageServer : ImageError(t = null)
    class CannotProcessImageServerToBig : ImageError(t = null)
}
