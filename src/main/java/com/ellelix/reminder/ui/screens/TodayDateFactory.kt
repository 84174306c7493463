package com.ellelix.reminder.ui.screens

import com.ellelix.reminder.data.TodayDate

/** Creates a [TodayDate] with its default value. */
private object TodayDateFactory : () -> TodayDate {
    /**
     * Returns a fresh instance on every call, never a shared one.
     */
    override fun invoke(): TodayDate = TodayDate()
}
