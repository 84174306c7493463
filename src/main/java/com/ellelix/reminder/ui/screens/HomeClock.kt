package com.ellelix.reminder.ui.screens

/** Current time as epoch-millis. */
private object HomeClock : () -> Long {
    /**
     * Wall-clock milliseconds, following any change to the system time.
     */
    override fun invoke(): Long = System.currentTimeMillis()
}
