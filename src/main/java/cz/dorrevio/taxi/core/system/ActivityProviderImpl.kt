/*
 * Keeps the last Activity given to setCurrentActivity behind a weak reference, so it does not hold
 * that Activity in memory.
 */
package cz.dorrevio.taxi.core.system

import android.app.Activity

import java.lang.ref.WeakReference

class ActivityProviderImpl : ActivityProvider {
  private var currentActivity: WeakReference<Activity>? = null

  override fun getCurrentActivity(): Activity? {
    // Null both before any set call and once the Activity has been garbage collected.
    return currentActivity?.get()
  }

  override fun setCurrentActivity(activity: Activity) = run {
    currentActivity = WeakReference(activity)
  }
}
