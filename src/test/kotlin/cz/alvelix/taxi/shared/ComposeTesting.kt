package cz.alvelix.taxi.shared

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.junit.rules.TestRule
import org.robolectric.Shadows.shadowOf

/**
 * Declares the ComponentActivity that createComposeRule starts (ui-test-manifest's, which the
 * app's manifest doesn't merge); put it around the compose rule.
 */
fun componentActivityDeclared(): TestRule = object : ExternalResource() {
    override fun before() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
    }
}
