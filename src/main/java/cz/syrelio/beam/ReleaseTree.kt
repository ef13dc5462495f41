/*
 * Timber tree that forwards only warnings and higher carrying a Throwable to Crashlytics.
 */
package cz.syrelio.beam

import android.util.Log.DEBUG
import android.util.Log.INFO
import android.util.Log.VERBOSE

import com.google.firebase.crashlytics.FirebaseCrashlytics

import timber.log.Timber

class ReleaseTree : Timber.Tree() {
  private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

  override fun log(
    priority: Int, tag: String?, message: String, t: Throwable?
  ) {
    // VERBOSE, DEBUG and INFO are dropped; WARN, ERROR and ASSERT continue.
    if (priority == VERBOSE || priority == DEBUG || priority == INFO) {
      return
    }
    if (t != null) {
      // Logging the message first makes it a breadcrumb in the report for the exception recorded
      // next.
      crashlytics.log(message)
      crashlytics.recordException(t)
    }
  }
}
