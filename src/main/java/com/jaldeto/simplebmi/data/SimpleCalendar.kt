/*
 * Captures the current date and time once, at construction, as day/month/year hour:minute:second
 * text that never changes afterward.
 */
package com.jaldeto.simplebmi.data

import java.text.SimpleDateFormat
import java.util.Calendar

class SimpleCalendar {
    private var _dateTime : String = ""
    val dateTime get() = _dateTime

    init {
        val calendar = Calendar.getInstance()
        val dateFormatted = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
        _dateTime = dateFormatted.format(calendar.time)
    }

}
