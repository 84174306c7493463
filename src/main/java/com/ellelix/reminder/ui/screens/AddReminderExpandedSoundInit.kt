/*
 * Supplies an observable boolean state that starts false, creating a new holder on every call.
 */
package com.ellelix.reminder.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object AddReminderExpandedSoundInit : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> =
        mutableStateOf(false)

}
