/*
 * Groups a color with its matching on-color and container colors.
 */
package com.ellelix.reminder.ui.theme

import androidx.compose.ui.graphics.Color

data class ColorFamily(
    val color: Color,
    val onColor: Color,
    val colorContainer: Color,
    val onColorContainer: Color
)
