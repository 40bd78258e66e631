package com.ixlero.tiny.navigation

import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.test.junit4.createComposeRule
import com.ixlero.tiny.navigation.states.Action
import com.ixlero.tiny.navigation.states.createStore
import com.ixlero.tiny.navigation.states.store
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class StoreTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun storeDeliversSentActionToCollector() = runBlocking {
        val testStore = createStore()
        val received = async(start = CoroutineStart.UNDISPATCHED) { testStore.events.first() }
        testStore.send(Action.Deeplink("app://store"))
        assertEquals(Action.Deeplink("app://store"), withTimeout(5_000) { received.await() })
    }

    @Test
    fun deeplinkSentToStoreReachesNavigationHost() {
        val out = ByteArrayOutputStream()
        val systemOut = System.out
        System.setOut(PrintStream(out, true))
        try {
            rule.setContent {
                NavigationHost(rememberNavController(), startDestination = "home") {
                    composable("home") { BasicText("home") }
                }
            }
            rule.runOnIdle { store.send(Action.Deeplink("app://deep")) }
            rule.waitUntil(5_000) { "NavigationHost::DeeplinkHandler: app://deep" in out.toString() }
        } finally {
            System.setOut(systemOut)
        }
    }
}
