/*
 * Shows a blocking location-permission prompt and, once fine location is granted, restarts
 * location tracking. Accompanist's permission status drives the branches. While denied, a dialog
 * offers the system request or the app's settings page. When granted, a one-time effect resolves
 * the tracking use case from Koin's root scope, restarts tracking, and restarts it again from the
 * GpsUtils.turnGPSOn callback.
 */
package cz.syrelio.beam.order.ui.dialog

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import cz.alvelix.taxi.shared.ui.components.dialog.Action
import cz.alvelix.taxi.shared.ui.components.dialog.BeloDialog
import cz.syrelio.beam.map.presentation.GpsUtils
import cz.syrelio.beam.order.R
import cz.syrelio.beam.shared.location.domain.usecase.RestartLocationTrackingUseCase
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

@OptIn(KoinInternalApi::class)
@Composable
fun LocationPermissionDialog() {
    val context = LocalContext.current
    // Set only by the request result callback; held with remember, so it resets to false when the
    // composition is recreated, such as on a configuration change.
    var permissionRequested by remember { mutableStateOf(false) }
    val perState =
        rememberPermissionState(permission = Manifest.permission.ACCESS_FINE_LOCATION) {
            permissionRequested = true
        }

    when (val status = perState.status) {
        PermissionStatus.Granted -> {
            val rootScope = GlobalContext.get().scopeRegistry.rootScope
            val restartLocationTracking = remember(rootScope) {
                rootScope.get<RestartLocationTrackingUseCase>()
            }
            // Keyed on Unit, so it runs once while the Granted branch stays composed and is
            // cancelled when that branch leaves.
            LaunchedEffect(Unit) {
                restartLocationTracking()
                val gpsUtils = GpsUtils(context)
                gpsUtils.turnGPSOn {
                    // launch puts the second restart in the effect's coroutine scope, so it is
                    // cancelled along with the effect.
                    launch {
                        restartLocationTracking()
                    }
                }
            }
        }
        is PermissionStatus.Denied -> {
            // The dialog asks through the system prompt until a request has returned with no
            // rationale due; then it sends the user to the settings page.
            val canRequestInApp = status.shouldShowRationale || !permissionRequested
            // onDismissRequest is empty, so the dialog stays until the status turns Granted.
            // Example: at first there is no rationale and no request yet, so canRequestInApp is
            // true. After one refusal the rationale is true. After a further refusal the rationale
            // is false and the flag is true, so the dialog switches to the settings page.
            BeloDialog(
                title = stringResource(R.string.main_map_location_permission_title),
                description = stringResource(
                    if (canRequestInApp) {
                        R.string.main_map_location_permission_normal_description
                    } else {
                        R.string.main_map_location_permission_settings_description
                    }
                ),
                positive = if (canRequestInApp) {
                    Action(R.string.main_map_location_permission_normal_button) {
                        perState.launchPermissionRequest()
                    }
                } else {
                    // Opens the app's system settings page so the permission can be granted there
                    Action(R.string.main_map_location_permission_settings_button) {
                        Intent().apply {
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            addCategory(Intent.CATEGORY_DEFAULT)
                            data = Uri.parse("package:${context.packageName}")
                            // NEW_TASK lets startActivity work from a non-Activity context, and
                            // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of
                            // the back stack and recents.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                        }.also {
                            context.startActivity(it)
                        }
                    }
                },
                onDismissRequest = {},
            )
        }
        else -> {}
    }
}
