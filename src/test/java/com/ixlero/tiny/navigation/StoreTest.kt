/*
 * Checks that a store made by createStore hands a sent action to a collector.
 */
package com.ixlero.tiny.navigation

import com.ixlero.tiny.navigation.states.Action
import com.ixlero.tiny.navigation.states.createStore
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

class StoreTest {
    @Test
    fun storeDeliversSentActionToCollector() = runBlocking {
        val testStore = createStore()
        // UNDISPATCHED runs the async body at once, so the collector is already waiting in first()
        // before send is called.
        val received = async(start = CoroutineStart.UNDISPATCHED) { testStore.events.first() }
        testStore.send(Action.Deeplink("app://store"))
        assertEquals(Action.Deeplink("app://store"), withTimeout(5_000) { received.await() })
    }
}
