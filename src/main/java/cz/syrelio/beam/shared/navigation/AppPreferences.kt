/*
 * Declares stored app settings: a new-user flag, phone number, Firebase id and integer initial
 * destination, each with getter and setter.
 */
package cz.syrelio.beam.shared.navigation

interface AppPreferences {

    fun isNewUser(): Boolean

    fun setNewUser(value: Boolean)

    fun getPhoneNumber(): String

    fun setPhoneNumber(phoneNumber: String)

    fun getFirebaseId(): String

    fun setFirebaseId(id: String)

    fun getInitialDestination(): Int

    fun setInitialDestination(destinationId: Int)
}
