/*
 * Draws BeloDialogContent with three kinds of buttons and clicks them. It checks that a disabled
 * action cannot be used, that an action built with dismissOnClick = false runs its block without
 * dismissing, and that CancelAction only dismisses.
 */
package cz.alvelix.taxi.shared.ui.components.dialog

import android.app.Application
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.AnnotatedString
import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.componentActivityDeclared
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Action and CancelAction as a Belo dialog draws and runs them (OkAction: ErrorMessageTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogActionTest {
    val compose = createComposeRule()

    /**
     * componentActivityDeclared runs first so the compose rule can start its activity.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(componentActivityDeclared()).around(compose)

    @Test
    fun actionsRunAndDismissAsBuilt() {
        // Records the block runs and dismissals in order, so the test can tell "stay" from
        // "dismiss".
        val events = mutableListOf<String>()
        compose.setContent {
            BeloDialogContent(
                description = AnnotatedString("Leave the ride?"),
                positive = Action(R.string.ok, enabled = false) { events += "ok" },
                negative = Action("Stay", dismissOnClick = false) { events += "stay" },
                secondary = CancelAction(),
                onDismissRequest = { events += "dismiss" },
            )
        }
        // R.string.ok resolves to "OK"; the action was built with enabled = false.
        compose.onNodeWithText("OK").assertIsNotEnabled()
        compose.onNodeWithText("Stay").performClick()
        // Only the block ran: dismissOnClick = false kept the dialog from dismissing.
        assertEquals(listOf("stay"), events)
        compose.onNodeWithText("Cancel").performClick()
        // CancelAction has no block of its own, so clicking it adds only the dismissal.
        assertEquals(listOf("stay", "dismiss"), events)
    }
}
