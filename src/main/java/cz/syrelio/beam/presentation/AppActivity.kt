/*
 * Hosts the app's screens: on creation it registers itself with the injected Navigator and asks it
 * for the initial destination, then unregisters on destruction.
 */
package cz.syrelio.beam.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cz.syrelio.beam.shared.navigation.Navigator
import org.koin.android.ext.android.inject

class AppActivity : AppCompatActivity() {

    private val navigator by inject<Navigator>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        start()
    }

    private fun start() {
        // Registration comes before the initial navigation, and the same instance is handed back
        // in onDestroy.
        navigator.setAppActivity(this)
        navigator.goToInitialDestination()
    }

    override fun onDestroy() {
        navigator.clearAppActivity(this)
        super.onDestroy()
    }
}
