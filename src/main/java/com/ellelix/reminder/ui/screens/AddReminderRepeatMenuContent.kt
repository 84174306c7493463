/*
 * Builds the entries of the repeat dropdown, with one item per repeatList element, in list order,
 * each labelled with its name. Clicking an item sends that same name to appViewModel.updateRepeat
 * and then clears the shared expandedRepeat flag. The trailing icon reads that flag and the
 * dismiss callback clears it, so all three must be given the same state object.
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
import com.ellelix.reminder.data.repeatList

internal class AddReminderRepeatMenuContent(
    private val appViewModel: AppViewModel,
    private val expandedRepeat: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(dropdownMenuScope: ColumnScope) {
        // An empty repeatList produces an open menu with no items to choose.
        repeatList.forEach { rep ->
            DropdownMenuItem(
                onClick = {
                    // Pick the repeat frequency and close the menu
                    appViewModel.updateRepeat(rep.name)
                    expandedRepeat.value = false
                },
                modifier = Modifier.padding(4.dp),
                text = { Text(rep.name, style = MaterialTheme.typography.bodyMedium) },
                contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
            )
        }
    }
}
