/*
 * Empty receiver for the options lambda passed to navigateTo.
 */
package com.ixlero.tiny.navigation

class NavOptionBuilder
