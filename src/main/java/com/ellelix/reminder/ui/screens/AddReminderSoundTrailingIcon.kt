/*
 * Draws the standard dropdown arrow for the sound menu. It reads expandedSound during composition,
 * so the arrow redraws whenever the flag flips.
 */
package com.ellelix.reminder.ui.screens

import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class AddReminderSoundTrailingIcon(
   private val expandedSound: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ExposedDropdownMenuDefaults.TrailingIcon(expandedSound.value)
    }
}
