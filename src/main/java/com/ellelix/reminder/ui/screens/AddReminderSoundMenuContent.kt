/*
 * Builds the entries of the sound dropdown, with one item per soundList element, in list order.
 * Each item shows the sound's name, but clicking it sends soundRes, not the name, to
 * appViewModel.updateSound, and then clears the shared expandedSound flag. That flag is also read
 * by the trailing icon and cleared by the dismiss callback, so all three must share one state
 * object.
 */
package com.ellelix.reminder.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ellelix.reminder.AppViewModel
import com.ellelix.reminder.data.soundList

internal class AddReminderSoundMenuContent(
    private val appViewModel: AppViewModel,
    private val expandedSound: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(dropdownMenuScope: ColumnScope) {
        // Two entries with the same name look identical to the user, yet each still stores its own
        // soundRes.
        soundList.forEach { sound ->
            DropdownMenuItem(
                onClick = {
                    // Pick the sound and close the menu
                    appViewModel.updateSound(sound.soundRes)
                    expandedSound.value = false
                },
                modifier = Modifier.padding(4.dp),
                text = { Text(sound.name, style = MaterialTheme.typography.bodyMedium) },
                contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
            )
        }
    }
}
