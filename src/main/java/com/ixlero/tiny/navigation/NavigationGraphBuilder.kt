/*
 * Gives graph-building lambdas a receiver whose composable extension registers a route, its
 * content and its four transitions with the controller. Blank routes are rejected before anything
 * is stored.
 */
package com.ixlero.tiny.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable

class NavigationGraphBuilder internal constructor(internal val navController: NavController) {
}

/**
 * Registering a route that already exists replaces its earlier content and transitions.
 */
fun NavigationGraphBuilder.composable(
    route: String,
    enterTransition: EnterTransition = DefaultAnimations.enterTransition,
    exitTransition: ExitTransition = DefaultAnimations.exitTransition,
    popEnterTransition: EnterTransition = DefaultAnimations.popEnterTransition,
    popExitTransition: ExitTransition = DefaultAnimations.popExitTransition,
    content: @Composable () -> Unit) {
    // A route made only of whitespace, such as three spaces, also throws here.
    if (route.isBlank()) throw IllegalArgumentException("Invalid route: Route cannot be blank.")

    /* Add the content lambda to the internal navController */
    navController.addContent(
        route = route,
        enterTransition = enterTransition,
        exitTransition = exitTransition,
        popEnterTransition = popEnterTransition,
        popExitTransition = popExitTransition,
        content)
}
