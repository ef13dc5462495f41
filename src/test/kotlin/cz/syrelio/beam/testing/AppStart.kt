package cz.syrelio.beam.testing

import android.app.Activity
import cz.syrelio.beam.presentation.SplashActivity
import org.robolectric.Shadows.shadowOf

/** Starts the app as the launcher does (SplashActivity) and follows each activity it starts; returns the last one. */
fun AppRule.startApp(): Activity {
    var activity: Activity = launch(SplashActivity::class.java)
    while (true) activity = followStarted(activity) ?: return activity
}

/** The class of the activity [activity] started last, without launching it. */
fun startedClass(activity: Activity): String? = shadowOf(activity).peekNextStartedActivity()?.component?.className
