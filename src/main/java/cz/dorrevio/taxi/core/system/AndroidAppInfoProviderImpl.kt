/*
 * Reads this app's version name and version code from the package manager, returning fixed
 * fallbacks when the package lookup throws.
 */
package cz.dorrevio.taxi.core.system

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import cz.dorrevio.taxi.core.base.platform.AppInfoProvider

class AndroidAppInfoProviderImpl(private val context: Context) : AppInfoProvider {
  override fun getAppVersion(): String {
    // Falls back to "unknown" if this app's own package or its version name cannot be found.
    return try {
      // Android 13 (API 33) and later use the PackageInfoFlags overload; older versions take plain
      // int flags, and 0 requests no extra data.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.packageManager.getPackageInfo(
          context.packageName,
          PackageManager.PackageInfoFlags.of(0)
        ).versionName ?: "unknown"
      } else {
        context.packageManager.getPackageInfo(
          context.packageName,
          0
        ).versionName ?: "unknown"
      }
    } catch (e: PackageManager.NameNotFoundException) {
      "unknown"
    }
  }


  /**
   * versionCode is deprecated on newer APIs; this reads only its int value and widens it to Long.
   */
  @Suppress("DEPRECATION")
  override fun getAppVersionCode(): Long {
    return try {
      context.packageManager.getPackageInfo(
        context.packageName,
        0
      ).versionCode.toLong()
    } catch (e: PackageManager.NameNotFoundException) {
      // A version code of 0 stands for a failed lookup of this app's own package.
      0
    }
  }
}
