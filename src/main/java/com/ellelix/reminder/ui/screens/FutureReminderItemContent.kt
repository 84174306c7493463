/*
 * Draws one grid cell: the element at the index is taken from an untyped list, cast to Reminder
 * and shown in a ReminderCard whose delete action calls the view model with that reminder's id.
 */
package com.ellelix.reminder.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.ellelix.reminder.AppViewModel
import com.ellelix.reminder.data.Reminder

/** Renders the [ReminderCard] for the reminder at [index]. */
private class FutureReminderItemContent(
    private val items: List<*>,
    private val refreshFlag: Boolean,
    private val appViewModel: AppViewModel
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // A non-Reminder element throws ClassCastException, and an out-of-range index throws from
        // the list.
        val reminder = items[index] as Reminder
        ReminderCard(
            reminder,
            { appViewModel.deleteReminder(reminder.id) },
            refreshFlag
        )
    }
}
