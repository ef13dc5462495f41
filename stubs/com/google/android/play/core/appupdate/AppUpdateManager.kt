// Stand-in for Play in-app update's AppUpdateManager (no Play Store here): it always answers that no update is available.
package com.google.android.play.core.appupdate

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.install.model.UpdateAvailability

interface AppUpdateManager {
    val appUpdateInfo: Task<AppUpdateInfo>

    fun startUpdateFlowForResult(appUpdateInfo: AppUpdateInfo, appUpdateType: Int, activity: Activity, requestCode: Int): Boolean
}

internal class NoStoreAppUpdateManager(private val packageName: String) : AppUpdateManager {

    override val appUpdateInfo: Task<AppUpdateInfo>
        get() = Tasks.forResult(AppUpdateInfo(packageName, 0, UpdateAvailability.UPDATE_NOT_AVAILABLE))

    /** Starts nothing for an update the info does not allow, as the Play library does. */
    override fun startUpdateFlowForResult(appUpdateInfo: AppUpdateInfo, appUpdateType: Int, activity: Activity, requestCode: Int): Boolean =
        appUpdateInfo.isUpdateTypeAllowed(appUpdateType)
}
