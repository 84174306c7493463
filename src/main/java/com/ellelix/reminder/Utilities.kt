/*
 * Formats times for display. It turns 24-hour clock values into padded 12-hour text and epoch
 * milliseconds into local time or date text. It also splits millisecond spans into an
 * hour-minute-second string or a day-hour-minute-second list.
 */
package com.ellelix.reminder

import android.icu.text.SimpleDateFormat
import android.util.Log
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

/**
 * Hour is read from characters 0-1 and minute from 3-4, so input shorter than five characters
 * throws. For example, "13:05" gives hour 13, which becomes " 1:05 PM".
 */
fun timeConversion(milTime: String): String {
    val hour = milTime.substring(0, 2).toInt()
    val minute = milTime.substring(3, 5).toInt()
    val amPm = if (hour >= 12) "PM" else "AM"
    // Noon stays 12 PM, and hour 0 becomes 12 AM; the same mapping appears in the overload below.
    val actualHour = if (hour > 12) hour - 12 else if (hour == 0) 12 else hour
    return "${actualHour.toString().padStart(2,' ')}:${minute.toString().padStart(2, '0')} $amPm"
}

fun timeConversion(hour: Int, min: Int): String {
    val amPm = if (hour >= 12) "PM" else "AM"
    val actualHour = if (hour > 12) hour - 12 else if (hour == 0) 12 else hour
    return "${actualHour.toString().padStart(2,' ')}:${min.toString().padStart(2, '0')} $amPm"
}

/**
 * Hours do not wrap at 24, so 90000000 ms gives "25:00:00".
 */
fun millisToHMS(millis: Long): String {
    val seconds = (millis / 1000) % 60
    val minutes = (millis / (1000 * 60)) % 60
    val hours = millis / (1000 * 60 * 60)

    return String.format("%2d:%02d:%02d", hours, minutes, seconds)
}

fun convertTime(currentTimeMillis: Long) : String {
    val instant = Instant.ofEpochMilli(currentTimeMillis)
    return DateTimeFormatter.ofPattern("h:mm a").format(instant.atZone(ZoneId.systemDefault()))
}

fun convertDate(currentDateInMillis: Long) : String {
    val calendar = Calendar.getInstance().apply { timeInMillis = currentDateInMillis }
    val date = SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(calendar.time)
    Log.d("Reminder", "Date: $date")
    return date
}

/**
 * For example, 90061000 ms is 90061 s, which gives 1 day; the remaining 3661 s gives 1 hour, 1
 * minute and 1 second.
 */
fun millisToDHMS(millis: Long): List<Long> {
    val days = (millis / 1000) / (24*3600)
    var seconds = (millis / 1000) % (24*3600)

    val hours = seconds / 3600
    seconds %= 3600

    val minutes = seconds / 60
    seconds %= 60

    return listOf(days, hours, minutes, seconds)
}
