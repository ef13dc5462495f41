/*
 * Shows UserInfoPage with an OnboardingViewModel from Koin and a Crashlytics override that records
 * exceptions. The test sets an ErrorResult on the view model. It then checks that the cause is
 * recorded exactly once and that the snackbar joins the message and the cause's message.
 */
package cz.syrelio.beam.onboarding

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import cz.alvelix.taxi.shared.componentActivityDeclared
import cz.dorrevio.taxi.core.base.Crashlytics
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.syrelio.beam.onboarding.ui.OnboardingViewModel
import cz.syrelio.beam.onboarding.ui.pages.UserInfoPage
import cz.syrelio.beam.testing.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import java.io.IOException

/** The profile page's error path: an unknown save error is shown and reported. */
@RunWith(RobolectricTestRunner::class)
class UserInfoPageTest {
    private val app = AppRule()
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(componentActivityDeclared()).around(compose)

    @Test
    fun unknownErrorIsReportedWhileItsSnackbarShows() {
        val recorded = mutableListOf<Throwable>()
        // Loaded before the view model is fetched, so anything that resolves Crashlytics from here
        // on gets the recorder.
        loadKoinModules(module {
            single<Crashlytics> {
                object : Crashlytics {
                    override fun log(message: String) = Unit
                    override fun recordException(throwable: Throwable) { recorded += throwable }
                    override fun setUserId(id: String) = Unit
                }
            }
        })
        val viewModel = GlobalContext.get().get<OnboardingViewModel>()
        compose.setContent { UserInfoPage(onNext = {}, viewModel = viewModel) }
        val cause = IOException("stream closed")
        // The snackbar is expected to read "Timeout - stream closed": the error message and the
        // cause's message joined with " - ".
        viewModel.error = ErrorResult("Timeout", cause)
        compose.waitForIdle()
        // Exactly one record, and it is the same cause instance.
        assertEquals(listOf<Throwable>(cause), recorded)
        compose.onNodeWithText("Timeout - stream closed", substring = true).assertExists()
    }
}
