package cz.dorrevio.taxi.core

import android.content.Context
import android.os.Looper
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import cz.alvelix.taxi.shared.R
import cz.dorrevio.taxi.core.base.Crashlytics
import cz.syrelio.beam.shared.di.sharedCustomerModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** In place of the app's CrashlyticsImpl, which needs a configured Firebase app. */
object TestCrashlytics : Crashlytics {
    override fun log(message: String) = Unit
    override fun recordException(throwable: Throwable) = Unit
    override fun setUserId(id: String) = Unit
}

/**
 * The core's initKoin with what the app's own modules give it (MainApp's androidContext, di's
 * Crashlytics, map/di's PlacesClient, shared/di's GetLastLocationUseCase), while the app's packages
 * are not in this build.
 */
fun startCore(context: Context): KoinApplication {
    // The manifest's androidx.startup provider runs this in the app.
    @Suppress("UNCHECKED_CAST")
    AppInitializer.getInstance(context)
        .initializeComponent(Class.forName("com.russhwolf.settings.SettingsInitializer") as Class<Initializer<Any>>)
    return initKoin {
        androidContext(context)
        modules(
            module {
                single<Crashlytics> { TestCrashlytics }
                factory<PlacesClient> {
                    if (!Places.isInitialized()) Places.initialize(context, context.getString(R.string.google_maps_key))
                    Places.createClient(context)
                }
            },
            sharedCustomerModule,
        )
    }
}

/** Runs the main looper, where the Firestore stand-in delivers, until [value] gives non-null. */
fun <T : Any> awaitMain(timeoutMs: Long = 15_000, what: String = "condition", value: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("Timed out waiting for $what")
}

/** Every value of a flow, in order, for tests that follow a sequence of states. */
class Recorder<T : Any>(flow: Flow<T>) {
    val values = CopyOnWriteArrayList<T>()
    private var next = 0
    private val job = flow.onEach { values += it }.launchIn(CoroutineScope(Dispatchers.Unconfined))

    /** The next recorded value of type [R] after the last one taken, skipping others. */
    inline fun <reified R : T> next(): R = take(R::class.java)

    fun <R : T> take(type: Class<R>): R = awaitMain(what = "${type.simpleName} after ${values.take(next)}") {
        // One copy: values may grow meanwhile, and its index must match the element found.
        val seen = values.toList()
        seen.drop(next).indexOfFirst { type.isInstance(it) }.takeIf { it >= 0 }?.let { i ->
            next += i + 1
            type.cast(seen[next - 1])
        }
    }

    fun stop() = job.cancel()
}
