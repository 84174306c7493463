package com.ellelix.reminder.data

/**
 * soundRes has no default, so every Sound must name a resource id.
 */
data class Sound(
    val name: String = "",
    val soundRes: Int
)
