/*
 * A list of repeat choices, each paired with its interval in milliseconds; "None" has an interval
 * of zero.
 */
package com.ellelix.reminder.data

val repeatList: List<Repeat> = listOf(
    Repeat("None", 0),
    Repeat("Daily", 86400000),
    Repeat("Weekly", 604800000),
    Repeat("Monthly", 2628000000),
)
