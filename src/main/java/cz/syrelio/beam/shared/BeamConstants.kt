/*
 * Holds app-wide string keys, request codes, animation timings, numbered start destinations and
 * web page links.
 */
package cz.syrelio.beam.shared

object BeamConstants {
    const val FIREBASE_ID = "firebase_id"
    const val PHONE_NUMBER = "phone_number"
    const val INITIAL_DESTINATION = "initialDestination"

    const val NEW_USER = "new_user"
    const val UNKNOWN = "unknown"

    // Permissions
    const val LOCATION_PERMISSION_CODE = 1000
    /**
     * The three request codes are 1000, 1001 and 1002, so each one is distinct.
     */
    const val PHONE_PERMISSION_CODE = 1001
    const val GPS_REQUEST_CODE = 1002

    // Timing for animations
    const val ANIMATION_DURATION_SHORT = 2000
    const val ANIMATION_DURATION_MEDIUM = 3000

    /**
     * The destination codes are the consecutive integers 0, 1 and 2.
     */
    const val DESTINATION_ONBOARDING = 0
    const val DESTINATION_AUTH = 1
    const val DESTINATION_HOME = 2

    const val BELO_URL = "https://www.company.example"
    /**
     * Each link is a compile-time string that adds a path to BELO_URL, so changing the base
     * changes all four links.
     */
    const val TERMS_CONDITIONS_URL = "$BELO_URL/zakaznik-obchodni-podminky/"
    const val PRIVACY_POLICY_URL = "$BELO_URL/zakaznik-ochrana-osobnich-udaju/"
    const val BE_DRIVER_URL = "$BELO_URL/ridic/"
    const val DRIVER_DIFFERENT_ROUTE_URL = "$BELO_URL/ostatni-dotazy/"
}
