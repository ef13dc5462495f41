// Stand-in for play-services-instantapps' InstantApps (not served), which Stripe's payment controller asks on creation.
package com.google.android.instantapps

import android.content.Context

object InstantApps {
    /** Whether this app runs as an instant app, as the platform's package manager knows it. */
    @JvmStatic
    fun isInstantApp(context: Context): Boolean = context.packageManager.isInstantApp
}
