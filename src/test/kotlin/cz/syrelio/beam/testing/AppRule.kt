package cz.syrelio.beam.testing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.firebase.auth.FirebaseAuth
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The app as MainApp starts it, with the backend replacement running (the app reaches it through the
 * `beam.server` setting), torn down after each test: the server, the signed-in user and Koin.
 */
class AppRule : ExternalResource() {
    lateinit var server: BackendServer
    val app: Application get() = ApplicationProvider.getApplicationContext()

    override fun before() {
        server = BackendServer.start()
    }

    override fun after() {
        FirebaseAuth.getInstance().signOut()
        server.stop()
        stopKoin()
    }

    /** A customer who signed in earlier: the auth stand-in's user, the backend's customer, the app's stored destination. */
    fun signIn(phone: String = "+420777123456", firstName: String? = "Jana", lastName: String? = "Nováková",
               email: String? = "jana@example.com", newUser: Boolean = false): String {
        val uid = FirebaseAuth.getInstance().signInForTesting(phone).uid
        server.backend.signIn(uid, buildJsonObject {
            put("phone", phone); put("firstName", firstName); put("lastName", lastName); put("email", email)
        })
        app.getSharedPreferences("defPrefs", 0).edit().putInt("initialDestination", 2)
            .putString("phone_number", phone).putBoolean("new_user", newUser).commit()
        return uid
    }

    /** A cash ride ordered at the backend from the National Museum to Wenceslas Square 1; its id. */
    fun cashOrder(uid: String): String = server.backend.createOrder(uid, buildJsonObject {
        put("fareId", "standard"); put("paymentMethod", "CASH"); put("currency", "CZK")
        putJsonObject("from") { put("latitude", 50.07886); put("longitude", 14.43086); put("placeId", "prg-narodni-muzeum") }
        putJsonObject("to") { put("latitude", 50.08466); put("longitude", 14.4234); put("placeId", "prg-vaclavske-namesti-1") }
    })

    /** Creates, starts and resumes [type] (with [intent]) and lets the main looper settle. */
    fun <A : Activity> launch(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).setup().get().also { settle() }

    /** The activity that [from] started last, launched in turn. */
    fun followStarted(from: Activity): Activity? = shadowOf(from).nextStartedActivity?.let {
        @Suppress("UNCHECKED_CAST")
        launch(Class.forName(it.component!!.className) as Class<Activity>, it)
    }

    /** Runs the main looper for a while: the backend's answers and the order documents arrive there. */
    fun settle(millis: Long = 1_000) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** Settles until [condition] holds, failing after [timeoutMs]. */
    fun await(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            settle(100)
        }
    }
}
