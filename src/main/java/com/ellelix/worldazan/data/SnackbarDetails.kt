/*
 * Holds whether a snackbar is showing and its message text.
 */
package com.ellelix.worldazan.data

data class SnackbarDetails(
    var isShowing: Boolean = false,
    var message: String = ""
)
