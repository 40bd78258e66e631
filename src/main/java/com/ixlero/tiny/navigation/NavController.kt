/*
 * Keeps screens registered by route name and a Compose-observed stack of routes, and draws the
 * route on top of the stack with an animated transition. Registering the start destination's
 * content is what first puts a route on the stack, so nothing is drawn before that. navigateTo and
 * navigateUp change the stack and set a flag that picks pop or forward transitions. Both are
 * snapshot state, so each change recomposes invoke and animates to the new top.
 */
package com.ixlero.tiny.navigation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

@Composable
fun rememberNavController(): NavController {
    // remember keeps one controller across recompositions, so the route stack survives redraws of
    // the caller.
    return remember { NavController() }
}

class NavController internal constructor() {
    private val navigationContentMap = mutableMapOf<String, NavigationTarget>()
    /**
     * The last element is the screen shown; once seeded, the first is the start destination.
     */
    private val routeStack = mutableStateListOf<String>()
    /**
     * Read during invoke and passed on to decide which pair of transitions the next change uses.
     */
    private var isBackNavigation by mutableStateOf(false)

    internal var startDestination: String? = null

    internal fun addContent(
        route: String,
        enterTransition: EnterTransition = DefaultAnimations.enterTransition,
        exitTransition: ExitTransition = DefaultAnimations.exitTransition,
        popEnterTransition: EnterTransition = DefaultAnimations.popEnterTransition,
        popExitTransition: ExitTransition = DefaultAnimations.popExitTransition,
        content: @Composable () -> Unit
    ) {
        navigationContentMap[route] = NavigationTarget(
            route,
            enterTransition,
            exitTransition,
            popEnterTransition,
            popExitTransition,
            content
        )

        // The stack is seeded here, so the start destination must be set before its content is
        // registered. It is seeded once only: the builder runs again on every recomposition.
        if (startDestination == route && routeStack.isEmpty()) {
            routeStack.add(route)
        }
    }

    fun navigateTo(route: String, options: NavOptionBuilder.() -> Unit = {}) {
        // Going to the start destination resets the stack to that single route and animates it as
        // a back move, so [home, a, b] becomes [home].
        if (startDestination == route) {
            routeStack.clear()
            routeStack.add(route)
            isBackNavigation = true
        } else if (routeStack.contains(route)) {
            // For example, with [home, a, b, c] and route a, idx is 1, so c and then b are
            // removed, leaving [home, a].
            val idx = routeStack.indexOf(route)
            if (idx != -1) {
                // Drop every route above the target, from the top down
                while (routeStack.lastIndex > idx) {
                    routeStack.removeAt(routeStack.lastIndex)
                }
                isBackNavigation = true
            } else {
                // Shouldn't happen, but let's move on
                routeStack.add(route)
                isBackNavigation = false
            }
        } else {
            // A route not yet on the stack is pushed and animated forward; any route string is
            // accepted, registered or not.
            routeStack.add(route)
            isBackNavigation = false
        }
    }

    fun navigateUp(): Boolean {
        // There should always be at least one in the stack.
        if (routeStack.size == 1) return false
        isBackNavigation = true
        // Returning true tells the caller the back press was consumed; false above means it was
        // not.
        routeStack.removeAt(routeStack.lastIndex)
        return true
    }

    internal data class NavigationTarget(
        val route: String,
        val enterTransition: EnterTransition,
        val exitTransition: ExitTransition,
        val popEnterTransition: EnterTransition,
        val popExitTransition: ExitTransition,
        val content: @Composable () -> Unit
    )

    @Composable operator fun invoke() {
        /**
         * Empty until the start destination's content has been registered through addContent.
         */
        if (routeStack.isEmpty()) return
        val target = routeStack.last()
        if (navigationContentMap.containsKey(target)) {
            // The containsKey check above means this lookup returns a value.
            val navigationTarget = navigationContentMap[target]!!

            println("Navigation copy ${routeStack.map { it }}")

            AnimatedNavigationContent(navigationTarget, isBackNavigation)
        } else {
            // There should always be a registered content. Things will not be great
            // if there isn't
        }
    }
}

@Composable
private fun AnimatedNavigationContent(navigationTarget: NavController.NavigationTarget, isBackNav: Boolean) {
    AnimatedContent(
        targetState = navigationTarget,
        transitionSpec = {
            if (isBackNav) {
                // Both halves come from the newly shown target, so its popExitTransition animates
                // the screen being removed.
                navigationTarget.popEnterTransition togetherWith navigationTarget.popExitTransition
            } else {
                navigationTarget.enterTransition togetherWith navigationTarget.exitTransition
            }
        }
    ) { target ->
        target.content()
    }
}
