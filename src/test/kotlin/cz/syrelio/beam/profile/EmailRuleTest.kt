/*
 * Checks isEmailValid: whole addresses, including one with a plus tag and a subdomain, are
 * accepted, while empty, partial or spaced strings are rejected.
 */
package cz.syrelio.beam.profile

import cz.alvelix.taxi.shared.utils.extensions.isEmailValid
import org.junit.Assert.assertEquals
import android.app.Application
import org.junit.Test
import org.robolectric.annotation.Config
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmailRuleTest {
    @Test
    fun acceptsOnlyWholeAddresses() {
        mapOf(
            "jana@example.com" to true, "eva.d+taxi@mail.example.cz" to true,
            "" to false, "jana" to false, "jana@" to false, "@example.com" to false, "jana @example.com" to false,
        ).forEach { (email, valid) -> assertEquals(email, valid, email.isEmailValid()) }
    }
}
