/*
 * Reports the device model, manufacturer and Android API level, each read once from Build when the
 * provider is constructed.
 */
package cz.dorrevio.taxi.core.system

import android.os.Build

import cz.dorrevio.taxi.core.base.platform.DeviceInfoProvider

class AndroidDeviceInfoProvider : DeviceInfoProvider {
  private val deviceName: String = Build.MODEL

  private val vendorName: String = Build.MANUFACTURER

  /**
   * This is the SDK integer as text, such as "34", not the release name.
   */
  private val osVersion = Build.VERSION.SDK_INT.toString()

  override fun getDeviceName(): String {
    return deviceName
  }

  override fun getVendorName(): String {
    return vendorName
  }

  override fun getOsVersion(): String {
    return osVersion
  }
}
