package cz.syrelio.beam.history

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import cz.syrelio.beam.home.navigation.MainNavigator
import cz.syrelio.beam.home.presentation.HomeActivity
import cz.syrelio.beam.testing.AppRule
import org.koin.core.context.GlobalContext

/** The signed-in customer's HomeActivity, moved to a drawer destination by the MainNavigator call its item makes. */
fun AppRule.openFromDrawer(go: MainNavigator.() -> Unit): HomeActivity =
    launch(HomeActivity::class.java).also {
        GlobalContext.get().get<MainNavigator>().go()
        settle()
    }

fun ComposeTestRule.has(text: String, substring: Boolean = false) =
    onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()

fun ComposeTestRule.waitFor(app: AppRule, text: String, substring: Boolean = false) =
    app.await("\"$text\"") { has(text, substring) }

fun ComposeTestRule.click(app: AppRule, text: String, substring: Boolean = false) {
    waitFor(app, text, substring)
    onAllNodesWithText(text, substring = substring).onFirst().performClick()
    app.settle(500)
}
