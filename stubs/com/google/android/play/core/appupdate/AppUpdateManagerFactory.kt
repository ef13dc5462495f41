// Stand-in for Play in-app update's AppUpdateManagerFactory (no Play Store here): its manager finds no update.
package com.google.android.play.core.appupdate

import android.content.Context

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context): AppUpdateManager = NoStoreAppUpdateManager(context.packageName)
}
