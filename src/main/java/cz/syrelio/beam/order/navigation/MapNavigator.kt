/*
 * Navigation from the map to reporting, payment methods, or a favorite address chosen by index.
 */
package cz.syrelio.beam.order.navigation

interface MapNavigator {
    fun goToReporting()
    fun goToChangeFavoriteAddressFromMap(index: Int)
    fun goToPaymentMethods()
}
