/*
 * Sealed errors in which the two location-service failures forward an optional throwable, while
 * DriverBusy and SystemMuted are singletons with no throwable.
 */
package cz.dorrevio.taxi.core.base.error

import cz.dorrevio.taxi.core.base.ErrorResult

sealed class NotificationError(t: Throwable? = null) : ErrorResult(throwable = t) {
    class CouldNotStartLocationService(throwable: Throwable? = null) : NotificationError(t = throwable)
    class CouldNotStopLocationService(throwable: Throwable? = null) : NotificationError(t = throwable)
    object DriverBusy : NotificationError(t = null)
    object SystemMuted : NotificationError(t = null)
}
