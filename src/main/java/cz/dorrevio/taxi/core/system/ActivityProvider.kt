/*
 * Contract for storing and reading the current Activity, which may be absent.
 */
package cz.dorrevio.taxi.core.system

import android.app.Activity

interface ActivityProvider {
  fun getCurrentActivity(): Activity?
  fun setCurrentActivity(activity: Activity)
}
