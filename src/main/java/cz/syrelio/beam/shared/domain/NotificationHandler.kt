package cz.syrelio.beam.shared.domain

/**
 * Turns push notifications on or off for this installation.
 */
interface NotificationHandler {

    fun enableNotifications()

    fun disableNotifications()
}
