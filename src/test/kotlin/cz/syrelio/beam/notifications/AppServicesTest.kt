/*
 * Exercises app behaviour that runs outside the screen flows. It covers MessagingService turning a
 * push intent into a notification, the update dialog when the reported version is older, and the
 * no-network AlertDialog following connectivity broadcasts. It also covers NetworkReceiver
 * registration following the activity lifecycle, and Timber warnings with a throwable reaching
 * Crashlytics's files while info logs do not. Each test reads platform state through Robolectric
 * shadows.
 */
package cz.syrelio.beam.notifications

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.google.firebase.FirebaseApp
import cz.alvelix.taxi.shared.ui.dialog.ActionDialog
import cz.dorrevio.taxi.core.base.platform.AppInfoProvider
import cz.syrelio.beam.R
import cz.syrelio.beam.auth.ui.AuthActivity
import cz.syrelio.beam.home.presentation.HomeActivity
import cz.syrelio.beam.notifications.data.MessagingService
import cz.syrelio.beam.shared.presentation.NetworkReceiver
import cz.syrelio.beam.testing.AppRule
import cz.syrelio.beam.testing.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import timber.log.Timber

/** What runs around the screens: push messages, the update check, the no-network dialog, crash reporting. */
@RunWith(RobolectricTestRunner::class)
class AppServicesTest {
    @get:Rule val rule = AppRule()

    private fun text(id: Int) = rule.app.getString(id)

    @Test
    fun pushMessageShowsNotificationThatOpensHome() {
        // Builds the intent in Firebase Messaging's form: gcm.n.e marks a notification message,
        // and the loc keys name string resources for the title and body.
        val push = Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("gcm.n.e", "1")
            .putExtra("gcm.n.title_loc_key", "driver_arrived_title")
            .putExtra("gcm.n.body_loc_key", "driver_arrived_subtitle")
        // Creates the service and delivers this intent as its start command, with start id 1.
        Robolectric.buildService(MessagingService::class.java, push).create().startCommand(0, 1)

        val manager = rule.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails unless exactly one notification is posted.
        val notification = shadowOf(manager).allNotifications.single()
        // The channel the notification names must have been created.
        assertNotNull("channel", manager.getNotificationChannel(notification.channelId))
        assertEquals(text(R.string.driver_arrived_title), shadowOf(notification).contentTitle)
        assertEquals(text(R.string.driver_arrived_subtitle), shadowOf(notification).contentText)
        // Tapping the notification must open HomeActivity in this app's own package.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, opens.component!!.className)
        assertEquals(rule.app.packageName, opens.component!!.packageName)

        // no title key and a body key that names no string: posted without those texts
        val unkeyed = Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("gcm.n.e", "1")
            .putExtra("gcm.n.body_loc_key", "no_such_string")
        // A second message with start id 2; the single() on the next line shows that it replaced
        // the first notification rather than joining it.
        Robolectric.buildService(MessagingService::class.java, unkeyed).create().startCommand(0, 2)
        val replaced = shadowOf(shadowOf(manager).allNotifications.single())
        // A loc key that names no string resource yields no text rather than a failure.
        assertNull(replaced.contentTitle)
        assertNull(replaced.contentText)
    }

    @Test
    fun updateCheckOnResumeOffersNewerVersion() {
        // The remote configuration asks for 2.6.0; this install reports an older one.
        loadKoinModules(module {
            // Loaded before startApp, so the version check run by HomeActivity resolves this
            // provider.
            single<AppInfoProvider> {
                object : AppInfoProvider {
                    override fun getAppVersion() = "2.5.9"
                    override fun getAppVersionCode() = 1L
                }
            }
        })
        rule.signIn()
        assertTrue(rule.startApp() is HomeActivity)
        // The update prompt is an ActionDialog whose title is the app_update_title string.
        rule.await("update dialog") {
            ShadowDialog.getShownDialogs().any { it is ActionDialog && it.content.title == text(R.string.app_update_title) }
        }
    }

    @Test
    fun noNetworkDialogFollowsConnection() {
        rule.startApp()
        // The shadow sets connectivity state, and the manager itself reads the current network and
        // info.
        val connectivity = shadowOf(rule.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val manager = rule.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Saved so that the connection can be restored later in the test.
        val online = manager.activeNetworkInfo
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        // Gives the active network the internet capability, so only the active network info
        // changes between the two halves of the test.
        connectivity.setNetworkCapabilities(manager.activeNetwork, internet)

        // Drops the active network and broadcasts CONNECTIVITY_ACTION; the dialog must then
        // appear.
        connectivity.setActiveNetworkInfo(null)
        rule.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        rule.settle(300)
        // single fails if the no-internet dialog was shown twice or not at all.
        val shown = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single {
            it.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text == text(R.string.no_internet_connection_title)
        }
        assertTrue(shown.isShowing)

        connectivity.setActiveNetworkInfo(online)
        rule.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        rule.settle(300)
        // The same dialog instance must be dismissed once the connection is back.
        assertTrue(!shown.isShowing)
    }

    @Test
    fun stoppedScreenStopsListeningForTheConnection() {
        val screen = Robolectric.buildActivity(AuthActivity::class.java).setup()
        // Counts the NetworkReceiver instances registered on the application, re-read on every
        // call.
        fun listening() = shadowOf(rule.app).registeredReceivers.count { it.broadcastReceiver is NetworkReceiver }
        assertEquals(1, listening())
        // Pause and stop must unregister the receiver; the restart below must register exactly one
        // again, not a duplicate.
        screen.pause().stop()
        assertEquals(0, listening())
        screen.restart()
        assertEquals(1, listening())
    }

    @Test
    fun warningWithThrowableReachesCrashlytics() {
        rule.startApp()
        // nanoTime makes the marker unique, so files written by earlier tests in the same process
        // cannot satisfy the checks.
        val marker = "beam-test-${System.nanoTime()}"
        Timber.w(IllegalStateException("$marker-exception"), "$marker-message")
        // An info log with a throwable must not reach the reports, unlike the warning above.
        Timber.i(IllegalStateException("$marker-info"), "$marker-info")
        // Firebase keeps its first app (and its files folder) for the whole test process.
        val crashlyticsFiles = FirebaseApp.getInstance().applicationContext.filesDir
        // Searches every file under the files folder, re-reading them on each call.
        fun written(text: String) = crashlyticsFiles.walk().filter { it.isFile }.any { it.readText().contains(text) }
        rule.await("non-fatal report") { written("$marker-exception") }
        rule.await("log line") { written("$marker-message") }
        // Drains pending main-looper work before the negative check, so a late-written info line
        // would be found.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!written("$marker-info"))
    }
}
