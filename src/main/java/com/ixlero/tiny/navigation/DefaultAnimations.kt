package com.ixlero.tiny.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

/**
 * Transitions used by routes registered without their own: a forward move slides the new screen in
 * from the end side and the old one out to the start side; a pop does the reverse.
 */
object DefaultAnimations {
    val enterTransition: EnterTransition = slideInHorizontally { fullWidth -> fullWidth }
    val exitTransition: ExitTransition = slideOutHorizontally { fullWidth -> -fullWidth }
    val popEnterTransition: EnterTransition = slideInHorizontally { fullWidth -> -fullWidth }
    val popExitTransition: ExitTransition = slideOutHorizontally { fullWidth -> fullWidth }
}
