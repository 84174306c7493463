/*
 * A single shared string callback that ignores its argument entirely.
 */
package com.ellelix.reminder.ui.screens

object AddReminderEmptyStringFunction2 : (String) -> Unit {
    override fun invoke(it: String) {}
}
