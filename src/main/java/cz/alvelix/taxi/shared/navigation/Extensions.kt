/*
 * Bridges the app's destination types to the navigation libraries. Destination values carry a
 * concrete route and feed NavController navigation and popping. DestinationDefinition values carry
 * a route template plus arguments and deep links, and feed graph registration and host setup. Each
 * function unwraps the route or definition string and forwards it to the same-named library
 * function, passing everything else through unchanged.
 */
package cz.alvelix.taxi.shared.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.dialog
import androidx.navigation.compose.navigation
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet

//******************************************************************************
// NavController
//******************************************************************************

fun NavController.navigate(
    dest: Destination,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    // Only the concrete route string reaches the library, which matches it against the templates
    // registered from DestinationDefinition objects.
    navigate(dest.route, navOptions, navigatorExtras)
}

/**
 * The string popped to is the destination's concrete route, and the returned Boolean comes
 * straight from the library call.
 */
fun NavController.popBackStack(route: Destination, inclusive: Boolean, saveState: Boolean = false): Boolean {
    return popBackStack(route.route, inclusive, saveState)
}

//******************************************************************************
// NavGraphBuilder
//******************************************************************************

fun NavGraphBuilder.navigation(startDestination: DestinationDefinition<*>, route: DestinationDefinition<*>, builder: NavGraphBuilder.() -> Unit) {
    // Only the start destination's definition string is used here; the arguments and deep links
    // come from route and attach to the nested graph itself.
    navigation(startDestination.definition, route.definition, route.arguments, route.deepLinks, builder = builder)
}

/**
 * popEnterTransition and popExitTransition default to whatever was passed for enterTransition and
 * exitTransition, so a caller that sets only the push animations gets the same ones on back
 * navigation.
 */
fun NavGraphBuilder.composable(
    route: DestinationDefinition<*>,
    enterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)? = null,
    exitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)? = null,
    popEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)? = enterTransition,
    popExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)? = exitTransition,
    content: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit
) {
    // Arguments are positional, so their order has to match the library overload's parameter
    // order.
    composable(route.definition, route.arguments, route.deepLinks, enterTransition, exitTransition, popEnterTransition, popExitTransition, content)
}

fun NavGraphBuilder.dialog(
    route: DestinationDefinition<*>,
    dialogProperties: DialogProperties = DialogProperties(),
    content: @Composable (NavBackStackEntry) -> Unit
) {
    dialog(route.definition, route.arguments, route.deepLinks, dialogProperties, content)
}

/**
 * The opt-in annotation carries through to every caller of this wrapper.
 */
@ExperimentalMaterialNavigationApi
fun NavGraphBuilder.bottomSheet(
    route: DestinationDefinition<*>,
    content: @Composable ColumnScope.(NavBackStackEntry) -> Unit
) {
    bottomSheet(route.definition, route.arguments, route.deepLinks, content)
}

@Composable
fun NavHost(
    navController: NavHostController,
    startDestination: DestinationDefinition<*>,
    modifier: Modifier = Modifier,
    route: String? = null,
    builder: NavGraphBuilder.() -> Unit
) {
    // This call binds to the library overload rather than recursing, because startDestination is
    // passed here as a String.
    NavHost(
        navController = navController,
        startDestination = startDestination.definition,
        modifier = modifier,
        route = route,
        builder = builder
    )
}

/**
 * Push animations default to a 700 ms fade in and fade out, and pop animations reuse whatever push
 * animations are in effect.
 */
@Composable
fun AnimatedNavHost(
    navController: NavHostController,
    startDestination: DestinationDefinition<*>,
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.Center,
    route: String? = null,
    enterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition) = {
        fadeIn(animationSpec = tween(700))
    },
    exitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition) = {
        fadeOut(animationSpec = tween(700))
    },
    popEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition) = enterTransition,
    popExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition) = exitTransition,
    builder: NavGraphBuilder.() -> Unit
) {
    // As in NavHost above, passing the start destination as a String selects the library overload.
    AnimatedNavHost(
        navController = navController,
        startDestination = startDestination.definition,
        modifier = modifier,
        contentAlignment = contentAlignment,
        route = route,
        enterTransition = enterTransition,
        exitTransition = exitTransition,
        popEnterTransition = popEnterTransition,
        popExitTransition = popExitTransition,
        builder = builder
    )
}
