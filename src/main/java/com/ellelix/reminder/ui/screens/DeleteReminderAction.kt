/*
 * Deletes the captured reminder through the view model when invoked, passing only the reminder's
 * id.
 */
package com.ellelix.reminder.ui.screens

import com.ellelix.reminder.AppViewModel
import com.ellelix.reminder.data.Reminder

private class DeleteReminderAction(
    private val appViewModel: AppViewModel,
    private val reminder: Reminder
) : () -> Unit {
    override fun invoke() {
        appViewModel.deleteReminder(reminder.id)
    }
}
