package cz.syrelio.beam.shared.navigation

/**
 * Read-write app state; implementations decide where each value is stored.
 */
interface AppPreferences {

    var isNewUser: Boolean

    var phoneNumber: String

    var firebaseId: String

    var initialDestination: Int
}
