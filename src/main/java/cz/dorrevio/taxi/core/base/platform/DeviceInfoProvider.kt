/*
 * Interface giving the device name, vendor name and OS version, each as a string.
 */
package cz.dorrevio.taxi.core.base.platform

interface DeviceInfoProvider {
    fun getDeviceName(): String
    fun getVendorName(): String
    fun getOsVersion(): String
}
