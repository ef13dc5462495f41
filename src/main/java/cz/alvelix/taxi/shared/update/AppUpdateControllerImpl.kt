/*
 * Offers app updates in two ways. In the remote-config path, a use case for the driver or customer
 * app decides whether an update applies, and a dialog then sends the user to that app's store
 * page. In the Play Core path, the AppUpdateManager is asked for update info, and an immediate
 * in-app update flow is started. checkForUpdate turns the manager's task callback into a
 * suspending Result, so updateWithAndroidManager can branch on success or failure.
 */
package cz.alvelix.taxi.shared.update

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.update.AppUpdateController.App
import cz.alvelix.taxi.shared.ui.dialog.ActionDialog
import cz.alvelix.taxi.shared.ui.dialog.ActionDialog.Companion.ActionDialog
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.UpdateError
import cz.dorrevio.taxi.core.base.platform.AppInfoProvider
import cz.dorrevio.taxi.core.config.domain.usecase.UpdateCustomerAppCheckUseCase
import cz.dorrevio.taxi.core.config.domain.usecase.UpdateDriverAppCheckUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AppUpdateControllerImpl(
    private val manager: AppUpdateManager,
    private val updateDriverAppCheck: UpdateDriverAppCheckUseCase,
    private val updateCustomerAppCheck: UpdateCustomerAppCheckUseCase,
    private val appInfoProvider: AppInfoProvider
) : AppUpdateController {
    override suspend fun updateWithRemoteConfig(activity: Activity, type: App): Result<Unit> {
        val update = when (type) {
            // The use case receives the current app version; a null result returns an Error before
            // any UI is shown. A non-null value is passed as the format argument of the dialog's
            // description text.
            App.Driver -> updateDriverAppCheck.invoke(appInfoProvider.getAppVersion())
            App.Customer -> updateCustomerAppCheck.invoke(appInfoProvider.getAppVersion())
        } ?: return Result.Error(ErrorResult("No update available"))
        // The dialog is built on the main dispatcher, so callers may invoke this from a background
        // coroutine; the method returns without waiting for the user's choice.
        withContext(Dispatchers.Main) {
            activity.ActionDialog(
                content = ActionDialog.Content(
                    image = R.drawable.dialog_header_promo,
                    title = activity.getString(R.string.app_update_title),
                    description = activity.getString(R.string.app_update_message, update)
                ),
                build = {
                    cancellableOnTouchOutside = false
                    backPressStrategy = ActionDialog.BackPressStrategy.POSITIVE_ACTION
                    positiveAction(R.string.app_update_confirrm) {
                        // The store URL comes from the App type chosen above, so driver and
                        // customer builds open their own listing.
                        val updateIntent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(type.storeUrl)
                        }
                        activity.startActivity(updateIntent)
                    }
                }
            )
        }
        // Showing the remote update dialog always reports success
        return Result.Success(Unit)
    }

    override suspend fun updateWithAndroidManager(activity: Activity): Result<Unit> {
        // A failed check keeps its error, and any data present is mapped to Unit to fit the
        // Result<Unit> return type.
        val appUpdateInfo = when (val result = checkForUpdate()) {
            is Result.Success -> result.data
            is Result.Error -> return Result.Error(result.error, result.data?.let { Unit })
        }
        Timber.d(appUpdateInfo.toString())
        // Both checks must pass; an available update that only allows flexible installs still
        // yields NoUpdateAvailableError.
        return if (
            appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            try {
                // Request the update.
                manager.startUpdateFlowForResult(
                    // Pass the info that is returned by 'getAppUpdateInfo()'.
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    // The current activity making the update request.
                    activity,
                    // Request code to check the update flow result in
                    // 'onActivityResult()'.
                    AppUpdateController.REQUEST_CODE
                )
            } catch (e: IntentSender.SendIntentException) {
                // A SendIntentException from launching the flow is reported as
                // CannotStartUpdateProcess instead of being rethrown.
                return Result.Error(UpdateError.CannotStartUpdateProcess())
            }
            // Success here means the flow was launched, not that the update was installed.
            Result.Success(Unit)
        } else {
            Result.Error(UpdateError.NoUpdateAvailableError())
        }
    }

    /**
     * The coroutine suspends until the AppUpdateInfo task completes; the listener resumes it
     * exactly once, with either the info or an error carrying the task exception's message.
     */
    private suspend fun checkForUpdate(): Result<AppUpdateInfo> = suspendCoroutine { continuation ->
        manager.appUpdateInfo.addOnCompleteListener { task ->
            val result = if (task.isSuccessful) Result.Success(task.result)
            else Result.Error(ErrorResult("Update check failed with exception: ${task.exception?.message}"))
            continuation.resume(result)
        }
    }

    /**
     * Priority levels ordered from high (5) through medium (3) to low (1).
     */
    companion object {
        @Suppress("unused")
        private const val HIGH_UPDATE_PRIORITY = 5

        @Suppress("unused")
        private const val MEDIUM_UPDATE_PRIORITY = 3

        @Suppress("unused")
        private const val LOW_UPDATE_PRIORITY = 1
    }
}
