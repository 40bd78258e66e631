package com.ixlero.tiny.navigation

import androidx.compose.runtime.Composable
import com.ixlero.tiny.navigation.deeplink.DeeplinkHandler

/**
 * A composable that hosts the navigation graph. This NavHost will create a container that will
 * display a screen in the graph when called via [NavController.navigateTo]
 *
 * @param navController
 * @param startDestination
 * @param builder
 */
@Composable
fun NavigationHost(navController: NavController,
                   startDestination: String,
                   builder: NavigationGraphBuilder.() -> Unit) {
    /* Build the graph */
    navController.startDestination = startDestination
    // The start destination is set before the builder runs, because addContent compares each route
    // against it to seed the stack.
    val navBuilder = NavigationGraphBuilder(navController)
    navBuilder.builder()

    /* Build the UI */
    ActualNavigationHost(navController)
}

@Composable private fun ActualNavigationHost(navController: NavController) {
    DeeplinkHandler {
        println("NavigationHost::DeeplinkHandler: $it")
    }
    // Draws the screen for the route on top of the stack.
    navController()
}
