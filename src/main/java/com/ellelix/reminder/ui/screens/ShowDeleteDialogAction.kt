/*
 * Opens the delete dialog by setting the shared visibility flag to true.
 */
package com.ellelix.reminder.ui.screens

import androidx.compose.runtime.MutableState

private class ShowDeleteDialogAction(
    private val showDeleteDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteDialog.value = true
    }
}
