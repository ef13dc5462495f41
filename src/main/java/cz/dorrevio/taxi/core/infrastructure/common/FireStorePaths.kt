/*
 * Holds Firestore collection names and builds slash-separated paths to subcollections under one
 * customer or driver document.
 */
package cz.dorrevio.taxi.core.infrastructure.common

internal object FireStorePaths {
    const val CARS = "cars"
    const val DRIVERS = "drivers"
    const val ORDERS = "orders"
    const val ORDER_POOL = "orderPool"
    const val COMPANIES = "companies"
    const val FARES = "fares"
    const val REGIONS = "regions"
    const val CUSTOMERS = "customers"
    const val PROMO = "promo"

    const val DRIVERS_HISTORY = "driversHistory"
    const val ORDER_POOL_RECORDS = "orderPoolRecords"

    fun customerPromoCodes(customerId: String) = "$CUSTOMERS/$customerId/$PROMO"
    /**
     * For example, driverShifts("d1") gives "drivers/d1/shifts".
     */
    fun driverShifts(driverId: String) = "$DRIVERS/$driverId/shifts"
    fun driversHistoryLocations(driverId: String) = "$DRIVERS/$driverId/locations"
}
