package com.ixlero.tiny.navigation.deeplink

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import com.ixlero.tiny.navigation.states.Action
import com.ixlero.tiny.navigation.states.store

/**
 * While in the composition, hands the URL of each [Action.Deeplink] sent to the app-wide [store] to
 * [onDeeplink]; other actions pass it by.
 */
@Composable
fun DeeplinkHandler(onDeeplink: (String) -> Unit) {
    val currentOnDeeplink by rememberUpdatedState(onDeeplink)
    LaunchedEffect(Unit) {
        store.events.collect { action ->
            if (action is Action.Deeplink) currentOnDeeplink(action.incomingURL)
        }
    }
}
