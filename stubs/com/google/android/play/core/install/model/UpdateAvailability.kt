// Stand-in for Play in-app update's UpdateAvailability constants (app-update is replaced here).
package com.google.android.play.core.install.model

object UpdateAvailability {
    const val UPDATE_NOT_AVAILABLE = 1
    const val UPDATE_AVAILABLE = 2
}
