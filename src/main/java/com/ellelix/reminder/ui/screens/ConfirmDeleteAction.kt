/*
 * Runs the given click callback first, then closes the dialog by setting the shared visibility
 * flag to false.
 */
package com.ellelix.reminder.ui.screens

import androidx.compose.runtime.MutableState

private class ConfirmDeleteAction(
    private val onClick: () -> Unit,
    private val showDeleteDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onClick()
        showDeleteDialog.value = false
    }
}
