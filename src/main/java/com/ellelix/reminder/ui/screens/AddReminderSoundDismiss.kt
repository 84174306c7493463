/*
 * Dismiss callback that collapses the sound menu by setting the shared expandedSound flag to
 * false.
 */
package com.ellelix.reminder.ui.screens

import androidx.compose.runtime.MutableState

internal class AddReminderSoundDismiss(
    private val expandedSound: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedSound.value = false
    }
}
