// Stand-in for multiplatform-settings' Android SharedPreferencesSettings (only the -jvm jars are served): ObservableSettings over SharedPreferences.
package com.russhwolf.settings

import android.content.SharedPreferences

/**
 * The library's constructor also takes a flag to write with commit() and has a Factory. Here,
 * every write goes through apply(), so it reaches memory at once and disk later.
 */
class SharedPreferencesSettings(private val delegate: SharedPreferences) : ObservableSettings {

    private class Listener(
        private val preferences: SharedPreferences,
        // SharedPreferences keeps listeners weakly: this reference keeps it alive until deactivate.
        private val listener: SharedPreferences.OnSharedPreferenceChangeListener,
    ) : SettingsListener {
        override fun deactivate() {
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

    override val keys: Set<String> get() = delegate.all.keys
    override val size: Int get() = delegate.all.size

    override fun clear() {
        // Removing key by key notifies listeners; clear() alone does not before API 30.
        delegate.edit().apply {
            delegate.all.keys.forEach { remove(it) }
            clear()
        }.apply()
    }

    override fun remove(key: String) = delegate.edit().remove(key).apply()
    override fun hasKey(key: String): Boolean = delegate.contains(key)

    override fun putInt(key: String, value: Int) = delegate.edit().putInt(key, value).apply()
    override fun getInt(key: String, defaultValue: Int): Int = delegate.getInt(key, defaultValue)
    override fun getIntOrNull(key: String): Int? = if (hasKey(key)) delegate.getInt(key, 0) else null

    override fun putLong(key: String, value: Long) = delegate.edit().putLong(key, value).apply()
    override fun getLong(key: String, defaultValue: Long): Long = delegate.getLong(key, defaultValue)
    override fun getLongOrNull(key: String): Long? = if (hasKey(key)) delegate.getLong(key, 0L) else null

    override fun putString(key: String, value: String) = delegate.edit().putString(key, value).apply()
    override fun getString(key: String, defaultValue: String): String = delegate.getString(key, defaultValue) ?: defaultValue
    override fun getStringOrNull(key: String): String? = if (hasKey(key)) delegate.getString(key, null) else null

    override fun putFloat(key: String, value: Float) = delegate.edit().putFloat(key, value).apply()
    override fun getFloat(key: String, defaultValue: Float): Float = delegate.getFloat(key, defaultValue)
    override fun getFloatOrNull(key: String): Float? = if (hasKey(key)) delegate.getFloat(key, 0f) else null

    // SharedPreferences has no double: stored as the raw bits in a long.
    override fun putDouble(key: String, value: Double) = delegate.edit().putLong(key, value.toRawBits()).apply()
    override fun getDouble(key: String, defaultValue: Double): Double =
        Double.fromBits(delegate.getLong(key, defaultValue.toRawBits()))
    override fun getDoubleOrNull(key: String): Double? = if (hasKey(key)) getDouble(key, 0.0) else null

    override fun putBoolean(key: String, value: Boolean) = delegate.edit().putBoolean(key, value).apply()
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = delegate.getBoolean(key, defaultValue)
    override fun getBooleanOrNull(key: String): Boolean? = if (hasKey(key)) delegate.getBoolean(key, false) else null

    override fun addIntListener(key: String, defaultValue: Int, callback: (Int) -> Unit): SettingsListener =
        addListener(key) { callback(getInt(key, defaultValue)) }
    override fun addLongListener(key: String, defaultValue: Long, callback: (Long) -> Unit): SettingsListener =
        addListener(key) { callback(getLong(key, defaultValue)) }
    override fun addStringListener(key: String, defaultValue: String, callback: (String) -> Unit): SettingsListener =
        addListener(key) { callback(getString(key, defaultValue)) }
    override fun addFloatListener(key: String, defaultValue: Float, callback: (Float) -> Unit): SettingsListener =
        addListener(key) { callback(getFloat(key, defaultValue)) }
    override fun addDoubleListener(key: String, defaultValue: Double, callback: (Double) -> Unit): SettingsListener =
        addListener(key) { callback(getDouble(key, defaultValue)) }
    override fun addBooleanListener(key: String, defaultValue: Boolean, callback: (Boolean) -> Unit): SettingsListener =
        addListener(key) { callback(getBoolean(key, defaultValue)) }

    override fun addIntOrNullListener(key: String, callback: (Int?) -> Unit): SettingsListener =
        addListener(key) { callback(getIntOrNull(key)) }
    override fun addLongOrNullListener(key: String, callback: (Long?) -> Unit): SettingsListener =
        addListener(key) { callback(getLongOrNull(key)) }
    override fun addStringOrNullListener(key: String, callback: (String?) -> Unit): SettingsListener =
        addListener(key) { callback(getStringOrNull(key)) }
    override fun addFloatOrNullListener(key: String, callback: (Float?) -> Unit): SettingsListener =
        addListener(key) { callback(getFloatOrNull(key)) }
    override fun addDoubleOrNullListener(key: String, callback: (Double?) -> Unit): SettingsListener =
        addListener(key) { callback(getDoubleOrNull(key)) }
    override fun addBooleanOrNullListener(key: String, callback: (Boolean?) -> Unit): SettingsListener =
        addListener(key) { callback(getBooleanOrNull(key)) }

    /** Calls [callback] when the stored value of [key] changes; a null key is a clear() on API 30+. */
    private fun addListener(key: String, callback: () -> Unit): SettingsListener {
        var previous = delegate.all[key]
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            if (changedKey != null && changedKey != key) return@OnSharedPreferenceChangeListener
            val current = delegate.all[key]
            if (current != previous) {
                previous = current
                callback()
            }
        }
        delegate.registerOnSharedPreferenceChangeListener(listener)
        return Listener(delegate, listener)
    }
}
