/*
 * Stores app settings in a private SharedPreferences file named "defPrefs": the start destination,
 * an id string, a phone number and a new-user flag. Each getter returns a default when its key is
 * absent. The private helpers log every read and write through Timber and write with apply().
 */
package cz.syrelio.beam.data

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import cz.syrelio.beam.shared.navigation.AppPreferences
import timber.log.Timber

class AppPreferencesImpl(context: Context) : AppPreferences {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("defPrefs", Context.MODE_PRIVATE)

    override fun getInitialDestination(): Int {
        // With nothing stored this returns 1, which NavigatorImpl treats as the auth screen, so a
        // first launch goes to auth.
        return getInt("initialDestination", 1)
    }

    override fun setInitialDestination(destinationId: Int) {
        saveInt("initialDestination", destinationId)
    }

    override fun getFirebaseId(): String {
        return getString("firebase_id", "unknown")
    }

    override fun setFirebaseId(id: String) {
        saveString("firebase_id", id)
    }

    override fun getPhoneNumber(): String {
        // NavigatorImpl compares against the literal "unknown", so this default and that check
        // must change together.
        return getString("phone_number", "unknown")
    }

    override fun setPhoneNumber(phoneNumber: String) {
        saveString("phone_number", phoneNumber)
    }

    override fun isNewUser(): Boolean {
        // Reports true until setNewUser(false) has been stored.
        return preferences.getBoolean("new_user", true)
    }

    override fun setNewUser(value: Boolean) {
        preferences.edit {
            putBoolean("new_user", value)
        }
    }

    private fun getString(key: String, defaultValue: String): String {
        val value = preferences.getString(key, defaultValue)
        Timber.d("Getting with key: $key, value: $value")
        // The platform getString is typed nullable, so the elvis keeps the non-null return type.
        return value ?: defaultValue
    }

    private fun saveString(key: String, value: String) {
        Timber.d("Setting with key: $key, value: $value")
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences.edit().putString(key, value).apply()
    }

    private fun getInt(key: String, defaultValue: Int): Int {
        val value = preferences.getInt(key, defaultValue)
        Timber.d("Getting with key: $key, value: $value")
        return value
    }

    private fun saveInt(key: String, value: Int) {
        Timber.d("Setting with key: $key, value: $value")
        preferences.edit().putInt(key, value).apply()
    }

}
