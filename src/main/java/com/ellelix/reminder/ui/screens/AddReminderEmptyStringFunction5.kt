/*
 * A single module-internal string callback that ignores its argument and does nothing.
 */
package com.ellelix.reminder.ui.screens

internal object AddReminderEmptyStringFunction5 : (String) -> Unit {
    override fun invoke(it: String) {}
}
