/*
 * Compose UI tests that build a navigation graph through a test rule, drive the returned
 * NavController inside runOnIdle, and check which screen text is present. The helper overloads all
 * lead to the builder version, and each route renders "screen <route>". The last test redirects
 * System.out to see that a deeplink sent to the shared store is reported by the host.
 */
package com.ixlero.tiny.navigation

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.ixlero.tiny.navigation.states.Action
import com.ixlero.tiny.navigation.states.store
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test

class NavigationTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * The controller is captured from inside the composition that setContent starts, so it is only
     * usable once that content has been composed.
     */
    private fun showGraph(builder: NavigationGraphBuilder.() -> Unit): NavController {
        lateinit var navController: NavController
        rule.setContent {
            navController = rememberNavController()
            NavigationHost(navController, startDestination = "home", builder)
        }
        return navController
    }

    private fun showGraph(vararg routes: String) = showGraph(routes.asList())

    /**
     * The route list is read inside the builder, so a snapshot state list passed here lets the
     * host pick up routes added later.
     */
    private fun showGraph(routes: List<String>) =
        showGraph { routes.forEach { route -> composable(route) { BasicText("screen $route") } } }

    private fun assertShown(route: String) {
        rule.onNodeWithText("screen $route").assertExists()
    }

    @Test
    fun navigateToShowsRouteAndNavigateUpPopsUntilRoot() {
        val routes = mutableStateListOf("home", "a")
        val nav = showGraph(routes)
        assertShown("home")
        rule.runOnIdle { nav.navigateTo("a") }
        assertShown("a")
        rule.onNodeWithText("screen home").assertDoesNotExist()
        // A route added later recomposes the host, which runs the builder again; the stack stays.
        rule.runOnIdle { routes.add("b") }
        assertShown("a")
        assertEquals(true, rule.runOnIdle { nav.navigateUp() })
        assertShown("home")
        assertEquals(false, rule.runOnIdle { nav.navigateUp() })
        assertShown("home")
    }

    @Test
    fun navigateToRouteOnStackDropsRoutesAboveIt() {
        val nav = showGraph("home", "a", "b", "c")
        // The stack goes home, a, b, c, and then navigating to a again drops b and c, which leaves
        // home and a, so one navigateUp lands on home.
        rule.runOnIdle { listOf("a", "b", "c", "a").forEach(nav::navigateTo) }
        assertShown("a")
        rule.runOnIdle { nav.navigateUp() }
        assertShown("home")
    }

    @Test
    fun navigateToStartDestinationClearsStack() {
        val nav = showGraph("home", "a", "b")
        // After home, a, b, navigating to the start destination leaves only home, so navigateUp
        // has nothing to pop and returns false.
        rule.runOnIdle { listOf("a", "b", "home").forEach(nav::navigateTo) }
        assertShown("home")
        assertEquals(false, rule.runOnIdle { nav.navigateUp() })
    }

    @Test
    fun composableRejectsBlankRoute() {
        // The route " " is blank, and the exception is expected to surface through showGraph while
        // the graph is built.
        assertThrows(IllegalArgumentException::class.java) { showGraph("home", " ") }
    }

    @Test
    fun registeringRouteAgainReplacesItsContent() {
        // The later registration of the same route wins, and only the start destination is on the
        // stack.
        val nav = showGraph {
            composable("home") { BasicText("old") }
            composable("home") { BasicText("new") }
        }
        rule.onNodeWithText("new").assertExists()
        rule.onNodeWithText("old").assertDoesNotExist()
        assertEquals(false, rule.runOnIdle { nav.navigateUp() })
    }

    @Test
    fun deeplinkSentToStoreReachesNavigationHost() {
        val out = ByteArrayOutputStream()
        val systemOut = System.out
        // Autoflush makes each printed line reach the buffer, and the finally block restores the
        // real stream even if the wait times out.
        System.setOut(PrintStream(out, true))
        try {
            showGraph("home")
            rule.runOnIdle { store.send(Action.Deeplink("app://deep")) }
            // The wait polls for up to 5000 ms, since the deeplink reaches the host through a
            // collecting coroutine rather than within send.
            rule.waitUntil(5_000) { "NavigationHost::DeeplinkHandler: app://deep" in out.toString() }
        } finally {
            System.setOut(systemOut)
        }
    }
}
