/*
 * Immutable repeat option: a name and a millisecond value, defaulting to None and 0.
 */
package com.ellelix.reminder.data

data class Repeat(
    val name: String = "None",
    val timeInMillis: Long = 0
)
