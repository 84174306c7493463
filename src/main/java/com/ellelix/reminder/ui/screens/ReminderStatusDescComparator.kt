/*
 * Orders reminders by status in descending order, because b is compared against a.
 */
package com.ellelix.reminder.ui.screens

import com.ellelix.reminder.data.Reminder

private class ReminderStatusDescComparator : Comparator<Reminder> {
    override fun compare(a: Reminder, b: Reminder): Int =
        compareValues(b.status, a.status)
}
