/*
 * Wraps a click callback and forwards each invocation to it unchanged.
 */
package com.ellelix.reminder.ui.screens

private class ReminderViewClickAction(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
