package cz.syrelio.beam.history

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.printToString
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

/** A shown text, not a text field's content nor the closed drawer's (it lies left of the window). */
private fun shown(text: String, substring: Boolean) = SemanticsMatcher("shows \"$text\"") { node ->
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { if (substring) text in it.text else it.text == text } &&
        node.positionInWindow.x >= 0f
}

fun ComposeTestRule.has(text: String, substring: Boolean = false) =
    onAllNodes(shown(text, substring)).fetchSemanticsNodes().isNotEmpty()

/** Lazy lists compose only what fits the (small) Robolectric screen: scrolls them to [text]. */
private fun ComposeTestRule.scrollTo(text: String, substring: Boolean): Boolean {
    val lists = onAllNodes(hasScrollToNodeAction())
    return lists.fetchSemanticsNodes().indices.any { runCatching { lists[it].performScrollToNode(shown(text, substring)) }.isSuccess } &&
        has(text, substring)
}

fun ComposeTestRule.waitFor(app: AppRule, text: String, substring: Boolean = false) = try {
    app.await("\"$text\"") { has(text, substring) || scrollTo(text, substring) }
} catch (e: AssertionError) {
    val roots = onAllNodes(isRoot())
    roots.fetchSemanticsNodes().indices.forEach { println("SCREEN " + roots[it].printToString()) }
    throw e
}

fun ComposeTestRule.click(app: AppRule, text: String, substring: Boolean = false) {
    waitFor(app, text, substring)
    onAllNodes(shown(text, substring)).onFirst().also { runCatching { it.performScrollTo() } }.performClick()
    app.settle(500)
}

/** The top bar's back arrow (a small icon button without text at the left edge; first in the tree). */
fun ComposeTestRule.clickBackArrow(app: AppRule) {
    onAllNodes(hasClickAction() and SemanticsMatcher("back arrow") {
        it.positionInWindow.x >= 0f && it.boundsInRoot.right < 60f && it.config.getOrNull(SemanticsProperties.Text) == null
    }).onFirst().also { runCatching { it.performScrollTo() } }.performClick()
    app.settle(500)
}
