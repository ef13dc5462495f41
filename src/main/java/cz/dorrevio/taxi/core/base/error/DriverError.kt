/*
 * Sealed family of driver, shift, odometer and location errors; only FcmTokenNotRegistered can
 * carry a throwable, and all the others pass null.
 */
package cz.dorrevio.taxi.core.base.error

import cz.dorrevio.taxi.core.base.ErrorResult

sealed class DriverError(t: Throwable? = null) : ErrorResult(throwable = t) {
    /**
     * NotVerified and NoInitialLocation are singleton objects, so they can be matched by identity
     * as well as by type.
     */
    object NotVerified : DriverError(t = null)
    object NoInitialLocation : DriverError(t = null)
    class FcmTokenNotRegistered(t: Throwable? = null) : DriverError(t = t)
    class OdoEndLowerThenStart : DriverError(t = null)
    class OdoToLongDistance : DriverError(t = null)
    class DriverNotFound : DriverError(t = null)
    class ShiftNotFound : DriverError(t = null)
    class DriverAlreadyDriving : DriverError(t = null)
    class LocationNotFound : DriverError(t = null)
    class AddressNotFound : DriverError(t = null)
    class NoCurrentShift : DriverError(t = null)
    class NoOdoStart : DriverError(t = null)
}
