/*
 * A composable for the settings route that takes the view model, a reminder as UI state, app
 * settings, a refresh flag, a context and an optional modifier.
 */
package com.ellelix.reminder.ui.screens

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ellelix.reminder.AppViewModel
import com.ellelix.reminder.data.Reminder
import com.ellelix.worldazan.data.AppSettings

@Composable
fun SettingsScreen(
    appViewModel: AppViewModel,
    appUiState: Reminder,
    appSettings: AppSettings,
    refreshFlag: Boolean,
    context: Context,
    modifier: Modifier = Modifier
) {
}
