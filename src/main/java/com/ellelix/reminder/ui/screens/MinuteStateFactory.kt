/*
 * Supplies a new mutable Compose string state, starting empty, on each call.
 */
package com.ellelix.reminder.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object MinuteStateFactory : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
