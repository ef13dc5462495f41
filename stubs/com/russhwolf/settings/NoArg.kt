// Stand-in for multiplatform-settings-no-arg's Android Settings() (only the -jvm jars are served): default SharedPreferences of the app.
package com.russhwolf.settings

import android.content.Context
import androidx.startup.Initializer

private var appContext: Context? = null

/**
 * The context comes from SettingsInitializer, run by androidx.startup's InitializationProvider as the real library's
 * manifest declares it; where no provider ran (Robolectric creates none), from the running application.
 */
fun Settings(): Settings {
    val context = appContext ?: Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
    return SharedPreferencesSettings(context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE))
}

internal class SettingsInitializer : Initializer<Context> {
    override fun create(context: Context): Context = context.applicationContext.also { appContext = it }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
