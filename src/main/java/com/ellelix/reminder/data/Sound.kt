/*
 * Pairs a display name with a raw resource id and keeps the selectable sounds in a fixed list
 * order.
 */
package com.ellelix.reminder.data

import com.ellelix.reminder.R

data class Sound(
    val name: String = "",
    val soundRes: Int
)

/**
 * The "None" entry uses 0 in place of a raw resource.
 */
val soundList = listOf(
    Sound("None", 0),
    Sound("Cheer Applause", R.raw.cheer_applause),
    Sound("Classic Alarm", R.raw.classic_alarm),
    Sound("Dog Barking", R.raw.dog_barking),
    Sound("Emergency Alarm", R.raw.emergency_alarm),
    Sound("Toy Whistle", R.raw.toy_whistle),
    Sound("Vintage Ringing", R.raw.vintage_ringing)
)
