// Stand-in for Play in-app update's AppUpdateInfo (no Play Store here).
package com.google.android.play.core.appupdate

import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateInfo internal constructor(
    private val packageName: String,
    private val availableVersionCode: Int,
    private val updateAvailability: Int,
) {
    fun updateAvailability(): Int = updateAvailability

    /** An update type is allowed only when an update is available. */
    fun isUpdateTypeAllowed(appUpdateType: Int): Boolean = updateAvailability == UpdateAvailability.UPDATE_AVAILABLE

    override fun toString(): String =
        "AppUpdateInfo{packageName=$packageName, availableVersionCode=$availableVersionCode, updateAvailability=$updateAvailability}"
}
