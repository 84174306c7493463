/*
 * Collects day, month, year, hour and minute one field at a time, then turns them into epoch
 * milliseconds in the device's default time zone.
 */
package com.ellelix.reminder.data

import android.icu.text.SimpleDateFormat
import android.util.Log
import java.util.Calendar
import java.util.Locale

class DateTime {
    var day = 0
    var month = 0
    var year = 0
    var hour = 0
    var min = 0

    fun calculateMillis(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, day)
        // Calendar months are zero-based, so a month of 0 means January.
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, min)
        // Milliseconds are not cleared, so the result keeps the current time's millisecond part.
        calendar.set(Calendar.SECOND, 0)

        val date = SimpleDateFormat("d MMMM yyyy hh:mm a", Locale.getDefault()).format(calendar.time)
        Log.d("Reminder", "Date: $date")
        return calendar.timeInMillis
    }
}
