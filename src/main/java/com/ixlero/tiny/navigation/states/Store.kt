/*
 * Interface for sending navigation actions and observing them through a shared flow.
 */
package com.ixlero.tiny.navigation.states

import kotlinx.coroutines.flow.SharedFlow

interface Store {
    val events: SharedFlow<Action>
    fun send(action: Action)
}
