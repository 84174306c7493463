/*
 * Draws one reminder card for a lazy grid cell, choosing the reminder by index and wiring the
 * card's delete action to the view model.
 */
package com.ellelix.reminder.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.ellelix.reminder.AppViewModel
import com.ellelix.reminder.data.Reminder

private class ReminderItemContent(
    private val items: List<Reminder>,
    private val refreshFlag: Boolean,
    private val appViewModel: AppViewModel
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        val reminder = items[index]
        // The lambda captures this reminder, so the delete action removes that reminder's id;
        // refreshFlag passes through unchanged.
        ReminderCard(
            reminder, { appViewModel.deleteReminder(reminder.id) },
            refreshFlag
        )
    }
}
