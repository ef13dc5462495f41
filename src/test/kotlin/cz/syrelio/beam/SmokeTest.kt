package cz.syrelio.beam

import android.app.Activity
import androidx.test.core.app.ActivityScenario
import backend.BackendServer
import cz.syrelio.beam.presentation.SplashActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    val server = BackendServer.start()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun start() {
        ActivityScenario.launch(SplashActivity::class.java).use { s ->
            var intent = shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            println("SMOKE next: $intent")
            var a: Activity? = null
            while (intent != null) {
                val sc = ActivityScenario.launch<Activity>(intent)
                ShadowLooper.idleMainLooper()
                sc.onActivity { a = it; println("SMOKE at ${it.javaClass.name}") }
                intent = shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
                println("SMOKE next: $intent")
            }
        }
    }
}
