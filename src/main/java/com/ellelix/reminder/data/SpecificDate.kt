/*
 * Fills every GeneralDate string for one given day, or for today when the input is blank. The init
 * block parses a dd-MM-yyyy string into a java.util.Calendar and formats three Gregorian strings
 * in the default locale. It maps the weekday to the supplied names, then formats the same instant
 * in English under the Umm al-Qura calendar for the two Hijri strings. All work happens once at
 * construction, and results land in the inherited mutable fields.
 */
package com.ellelix.reminder.data

import android.icu.text.SimpleDateFormat
import android.icu.util.IslamicCalendar
import android.icu.util.ULocale
import java.util.Calendar
import java.util.Locale

// To describe specific date details
class SpecificDate(
    date: String, // format dd-MM-yyyy. Blank will display today date
    dayNames: List<String> = listOf( // Day names, starting from Sunday
        "Sunday",
        "Monday",
        "Tuesday",
        "Wednesday",
        "Thursday",
        "Friday",
        "Saturday"
    )
) : GeneralDate() {

    init {
        val shortGreFormat = SimpleDateFormat(
            "dd-MMM-yyyy",
            Locale.getDefault()
        ) // Short Gregorian date
        val shortGreNumFormat = SimpleDateFormat(
            "dd-MM-yyyy",
            Locale.getDefault()
        )
        val longGreFormat = SimpleDateFormat(
            "d MMMM yyyy",
            Locale.getDefault()
        ) // Long Gregorian date
        // Starts at the current moment, so blank input yields today, and the time of day is kept
        // even when the date is replaced.
        val calendar = Calendar.getInstance()

        if (date.isNotBlank()) {
            // Fixed offsets assume exactly dd-MM-yyyy: "05-03-2024" gives day 5, month text "03"
            // and year "2024". A shorter string throws StringIndexOutOfBoundsException, and
            // non-digits throw NumberFormatException.
            val day = date.substring(0, 2).toInt()
            val monthString = date.substring(3, 5)
            // Any month text not listed, "12" or an invalid "13" alike, falls through to December.
            val month = when (monthString) {
                "01" -> Calendar.JANUARY
                "02" -> Calendar.FEBRUARY
                "03" -> Calendar.MARCH
                "04" -> Calendar.APRIL
                "05" -> Calendar.MAY
                "06" -> Calendar.JUNE
                "07" -> Calendar.JULY
                "08" -> Calendar.AUGUST
                "09" -> Calendar.SEPTEMBER
                "10" -> Calendar.OCTOBER
                "11" -> Calendar.NOVEMBER
                else -> Calendar.DECEMBER // uses 0 index
            }
            val year = date.substring(6)

            // The calendar is lenient, so a day past the month's end rolls over; for example,
            // 31-04-2024 becomes 1 May 2024.
            calendar.set(Calendar.YEAR, year.toInt())
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, day)
        }

        shortGre = shortGreFormat.format(calendar.time)
        shortGreNum = shortGreNumFormat.format(calendar.time)
        longGre = longGreFormat.format(calendar.time)

        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // DAY_OF_WEEK values map to dayNames indexes 0 to 6 from Sunday, so dayNames needs at
        // least seven entries or the lookup throws.
        dayWeek = when (dayOfWeek) {
            Calendar.SUNDAY -> dayNames[0]
            Calendar.MONDAY -> dayNames[1]
            Calendar.TUESDAY -> dayNames[2]
            Calendar.WEDNESDAY -> dayNames[3]
            Calendar.THURSDAY -> dayNames[4]
            Calendar.FRIDAY -> dayNames[5]
            Calendar.SATURDAY -> dayNames[6]
            else -> throw IllegalStateException("Unexpected value: $dayOfWeek")
        }

        val shortHijFormat = SimpleDateFormat(
            "dd-MMM-yyyy",
            ULocale("en@calendar=islamic-umalqura")
        ) // Short Hijri date in English
        val longHijFormat = SimpleDateFormat(
            "d MMMM yyyy",
            ULocale("en@calendar=islamic-umalqura")
        ) // Long Hijri date in English
        val islamicCalendar = IslamicCalendar.getInstance()
        // Only the instant carries over: format converts the Date with the calendar set by the
        // formatter's locale, so the Hijri strings follow Umm al-Qura rules.
        islamicCalendar.time = calendar.time
        shortHij = shortHijFormat.format(islamicCalendar.time)
        longHij = longHijFormat.format(islamicCalendar.time)
    }
}
