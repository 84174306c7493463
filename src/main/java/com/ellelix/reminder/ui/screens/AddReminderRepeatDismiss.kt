/*
 * Dismiss callback that collapses the repeat menu by setting the shared expandedRepeat flag to
 * false.
 */
package com.ellelix.reminder.ui.screens

import androidx.compose.runtime.MutableState

internal class AddReminderRepeatDismiss(
    private val expandedRepeat: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedRepeat.value = false
    }
}
