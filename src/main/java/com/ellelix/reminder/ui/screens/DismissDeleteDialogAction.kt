/*
 * Hides the delete dialog by setting the shared visibility flag to false, without deleting
 * anything.
 */
package com.ellelix.reminder.ui.screens

import androidx.compose.runtime.MutableState

private class DismissDeleteDialogAction(
    private val showDeleteDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteDialog.value = false
    }
}
