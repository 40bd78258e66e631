@file:JvmName("StoreKt")

package com.ixlero.tiny.navigation.states

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * SupervisorJob keeps one failed send from cancelling later ones; this scope is never cancelled.
 */
val store: Store = CoroutineScope(SupervisorJob()).createStore()

fun CoroutineScope.createStore(): Store =
    object : Store {
        // Private MutableSharedFlow for emitting actions
        private val _events = MutableSharedFlow<Action>()

        // Publicly exposed asSharedFlow() to obtain a SharedFlow from the _events MutableSharedFlow
        override val events: SharedFlow<Action> = _events.asSharedFlow()

        // Function to send an action to the event flow
        override fun send(action: Action) {
            // One coroutine per send, so emits may interleave out of order; with no subscribers,
            // the action is dropped.
            launch {
                // Emitting the action to the _events flow
                _events.emit(action)
            }
        }
    }
