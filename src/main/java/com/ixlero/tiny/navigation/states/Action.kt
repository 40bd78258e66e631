/*
 * Closed set of navigation actions: a back press, or a deeplink carrying its URL.
 */
package com.ixlero.tiny.navigation.states

sealed interface Action {
    object OnBackPressed : Action
    data class Deeplink(val incomingURL: String) : Action
}
