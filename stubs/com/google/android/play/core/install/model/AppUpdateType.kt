// Stand-in for Play in-app update's AppUpdateType constants (app-update is replaced here).
package com.google.android.play.core.install.model

object AppUpdateType {
    const val IMMEDIATE = 1
}
