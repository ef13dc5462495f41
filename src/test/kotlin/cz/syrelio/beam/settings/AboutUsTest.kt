/*
 * Opens About us from the drawer and taps each link row. Each tap must start a view intent for the
 * matching BeamConstants URL.
 */
package cz.syrelio.beam.settings

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import cz.syrelio.beam.history.click
import cz.syrelio.beam.history.openFromDrawer
import cz.syrelio.beam.shared.BeamConstants
import cz.syrelio.beam.testing.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutUsTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun opensItsLinks() {
        app.signIn()
        val activity = app.openFromDrawer { goToAboutUs() }
        mapOf(
            "Become a driver" to BeamConstants.BE_DRIVER_URL,
            "Terms and conditions" to BeamConstants.TERMS_CONDITIONS_URL,
            "Privacy policy" to BeamConstants.PRIVACY_POLICY_URL,
        ).forEach { (row, url) ->
            compose.click(app, row)
            // nextStartedActivity removes the intent it returns, so each row's check sees only the
            // intent its own tap started.
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened?.action)
            assertEquals(url, opened.dataString)
        }
    }
}
