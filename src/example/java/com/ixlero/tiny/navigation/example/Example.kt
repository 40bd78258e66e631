/*
 * Runs a desktop Compose window whose navigation host registers one screen per route. Each screen
 * links to every route and offers an "Up" link. Command-line arguments are sent to the shared
 * store as deeplink actions.
 */
package com.ixlero.tiny.navigation.example

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import com.ixlero.tiny.navigation.NavController
import com.ixlero.tiny.navigation.NavigationHost
import com.ixlero.tiny.navigation.composable
import com.ixlero.tiny.navigation.rememberNavController
import com.ixlero.tiny.navigation.states.Action
import com.ixlero.tiny.navigation.states.store

/**
 * This one list supplies both the registered destinations and the links on each screen, so a route
 * added here gets a screen and a link on every screen.
 */
private val routes = listOf("home", "details", "settings")

fun main(args: Array<String>) = application {
    Window(onCloseRequest = ::exitApplication, title = "tiny navigation") {
        val navController = rememberNavController()
        NavigationHost(navController, startDestination = "home") {
            // Every route shows the same Screen, which differs only by the route name it prints.
            routes.forEach { route -> composable(route) { Screen(route, navController) } }
        }
        // Each argument is an incoming deeplink, sent once the host is composed.
        LaunchedEffect(Unit) {
            args.forEach { store.send(Action.Deeplink(it)) }
        }
    }
}

@Composable
private fun Screen(route: String, navController: NavController) {
    Column {
        BasicText("Screen: $route")
        routes.forEach { BasicText("Go to $it", Modifier.clickable { navController.navigateTo(it) }) }
        // The Boolean that navigateUp returns is ignored here.
        BasicText("Up", Modifier.clickable { navController.navigateUp() })
    }
}
