/*
 * Forwards the app's Crashlytics interface to the FirebaseCrashlytics singleton, looking up the
 * instance on each call instead of keeping a reference.
 */
package cz.syrelio.beam

import com.google.firebase.crashlytics.FirebaseCrashlytics

import cz.dorrevio.taxi.core.base.Crashlytics

class CrashlyticsImpl : Crashlytics {
  override fun log(message: String) {
    FirebaseCrashlytics.getInstance().log(message)
  }

  override fun recordException(throwable: Throwable) {
    FirebaseCrashlytics.getInstance().recordException(throwable)
  }

  /**
   * Crash reports sent after this call carry the given id.
   */
  override fun setUserId(id: String) {
    FirebaseCrashlytics.getInstance().setUserId(id)
  }
}
