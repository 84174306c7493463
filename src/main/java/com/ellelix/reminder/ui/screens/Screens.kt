/*
 * A fixed set of navigation destinations, each carrying the route string that identifies it.
 */
package com.ellelix.reminder.ui.screens

sealed class Screens(val route: String) {
    object Home : Screens("home_screen")
    object Add : Screens("add_screen")
    object Settings : Screens("settings_screen")
    object List : Screens("list_screen")
}
