/*
 * Mutable data class holding one reminder's fields; every property has a default, so Reminder()
 * needs no arguments.
 */
package com.ellelix.reminder.data

data class Reminder(
    var id: Int = 0,
    var date: String = "",
    var time: String = "",
    var timeInMillis: Long = 0,
    var title: String = "",
    var notes: String = "",
    var sound: String = "0",
    var repeat: String = "None",
    var status: Int = 1,
    var timeStamp: String = ""
)
