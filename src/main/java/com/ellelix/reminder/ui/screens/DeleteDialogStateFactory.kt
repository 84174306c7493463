/*
 * Creates a new observable flag for the delete dialog, starting at false so the dialog begins
 * hidden.
 */
package com.ellelix.reminder.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object DeleteDialogStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
