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

    /**
     * Uses the default time zone and zero-based months (January is 0). Milliseconds keep the
     * current clock's value because only seconds are zeroed.
     */
    fun calculateMillis(): Long {
        val instance = Calendar.getInstance()
        instance.set(Calendar.DAY_OF_MONTH, day)
        instance.set(Calendar.MONTH, month)
        instance.set(Calendar.YEAR, year)
        instance.set(Calendar.HOUR_OF_DAY, hour)
        instance.set(Calendar.MINUTE, min)
        instance.set(Calendar.SECOND, 0)

        val date = SimpleDateFormat("d MMMM yyyy hh:mm a", Locale.getDefault()).format(instance.time)
        Log.d("Reminder", "Date: $date")
        return instance.timeInMillis
    }
}
