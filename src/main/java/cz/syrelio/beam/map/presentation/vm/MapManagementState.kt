/*
 * Holds the map screen's flags for load, resize and the one-time opening animation, plus the
 * camera state and last known user location; all start unset.
 */
package cz.syrelio.beam.map.presentation.vm

import com.google.maps.android.compose.CameraPositionState
import cz.alvelix.taxi.shared.base.vm.VmState
import cz.dorrevio.taxi.core.common.domain.model.LatLng
import cz.dorrevio.taxi.core.location.util.toBelo

data class MapManagementState(
    val mapLoaded: Boolean = false,
    val mapAlreadyResized: Boolean = false,
    val initialAnimationDone: Boolean = false,
    val cameraPosition: CameraPositionState = CameraPositionState(),
    val latestMyLocation: LatLng? = null
) : VmState {
    /**
     * Read fresh from the camera on each access.
     */
    val mapCenter get() = cameraPosition.position.target.toBelo()
}
