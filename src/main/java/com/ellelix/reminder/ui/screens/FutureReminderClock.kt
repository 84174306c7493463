package com.ellelix.reminder.ui.screens

/** Current time as epoch-millis. */
private object FutureReminderClock : () -> Long {
    /**
     * Wall-clock time; it can jump if the device clock is changed.
     */
    override fun invoke(): Long = System.currentTimeMillis()
}
