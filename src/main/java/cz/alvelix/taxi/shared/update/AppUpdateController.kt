/*
 * Contract for starting an app update from an activity, either through Android's update manager or
 * driven by remote config for a chosen app. Both methods are marked for main-thread callers.
 */
package cz.alvelix.taxi.shared.update

import android.app.Activity
import androidx.annotation.MainThread
import cz.dorrevio.taxi.core.base.Result

interface AppUpdateController {

    companion object {
        const val REQUEST_CODE = 8076
    }

    /**
     * Each app variant carries its store listing address.
     */
    sealed class App(val storeUrl: String) {
        object Driver : App("https://play.google.com/store/apps/details?id=cz.vezmibelo.driver")
        object Customer : App("https://play.google.com/store/apps/details?id=cz.syrelio.beam")
    }

    @MainThread
    suspend fun updateWithAndroidManager(activity: Activity): Result<Unit>

    @MainThread
    suspend fun updateWithRemoteConfig(activity: Activity, type: App): Result<Unit>

}
