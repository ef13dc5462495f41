package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.firebase.auth.FirebaseAuth
import cz.syrelio.beam.presentation.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The app's start under Robolectric, its host here: the backend replacement on a free localhost port, the
 * application from the manifest (MainApp), SplashActivity and each activity it starts; prints the activity
 * reached and the texts on its screen and writes a PNG of it. Run by the README's start command, not by `mvn test`.
 * -Dstart.signedIn=true starts with a customer already signed in through the auth stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = BackendServer.start()
        try {
            if (System.getProperty("start.signedIn") == "true") signIn(server)
            var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            var next: Intent? = shadowOf(activity).nextStartedActivity
            while (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                    .setup().get()
                settle()
                next = shadowOf(activity).nextStartedActivity
            }
            settle()
            println("START activity: ${activity.javaClass.name}")
            val root = activity.window.decorView
            texts(root).forEach { println("START text: $it") }
            val png = File(System.getProperty("start.png", "target/start-screen.png")).absoluteFile
            png.parentFile.mkdirs()
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("START screen: $png")
        } finally {
            server.stop()
            stopKoin()
        }
    }

    /** A customer who signed in earlier: the auth stand-in's user, the backend's customer and the app's stored destination. */
    private fun signIn(server: BackendServer) {
        val user = FirebaseAuth.getInstance().signInForTesting("+420777123456")
        server.backend.signIn(user.uid, buildJsonObject {
            put("phone", "+420777123456"); put("firstName", "Jana"); put("lastName", "Nováková"); put("email", "jana@example.com")
        })
        ApplicationProvider.getApplicationContext<Application>().getSharedPreferences("defPrefs", 0).edit()
            .putInt("initialDestination", 2).putString("phone_number", "+420777123456").putBoolean("new_user", false)
            .commit()
    }

    private fun settle() {
        repeat(20) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

    private fun texts(view: View): List<String> = when {
        view is ViewRootForTest -> composeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() && view.isShown })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.EditableText)?.text.let { listOfNotNull(it?.takeIf { t -> t.isNotBlank() }) }) +
            node.children.flatMap { composeTexts(it) }
}
