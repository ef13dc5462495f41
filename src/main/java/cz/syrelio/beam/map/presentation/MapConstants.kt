/*
 * Holds shared map tuning values: zoom levels, camera bounds padding, animation timing, marker and
 * polyline z order, and lightning-path sizing.
 */
package cz.syrelio.beam.map.presentation

object MapConstants {

    const val ZOOM_LEVEL_CONTINENT = 5f
    const val ZOOM_LEVEL_CITY_STREETS = 13f

    const val CAMERA_BOUNDS = 300
    const val CAR_ANIMATION_DURATION = 3000L
    const val START_DELAY = 200


    //z indexes
    const val Z_INDEX_POLYLINE_GRADIENT = 1f
    /**
     * Same z index as the gradient polyline, so the z index does not order these two layers
     * against each other.
     */
    const val Z_INDEX_WAYPOINTS_MARKERS = 1f
    const val Z_INDEX_POLYLINE_LIGHTNING = 2f
    const val Z_INDEX_CAR_MARKER = 3f
    const val Z_INDEX_LABELS = 4f


    //lightning path
    const val LIGHTNING_SIZE = 3
    const val PERCENT_FACTOR = 100
    const val DIRECTION_LINE_WIDTH = 10f
}
