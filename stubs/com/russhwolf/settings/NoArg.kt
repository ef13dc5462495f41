// Stand-in for multiplatform-settings-no-arg's Android Settings() (only the -jvm jars are served): default SharedPreferences of the app.
package com.russhwolf.settings

import android.content.Context
import androidx.startup.Initializer

private lateinit var appContext: Context

/** Needs SettingsInitializer run by androidx.startup's InitializationProvider, as the real library's manifest declares it. */
fun Settings(): Settings =
    SharedPreferencesSettings(appContext.getSharedPreferences(appContext.packageName + "_preferences", Context.MODE_PRIVATE))

internal class SettingsInitializer : Initializer<Context> {
    override fun create(context: Context): Context = context.applicationContext.also { appContext = it }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
