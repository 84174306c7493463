/*
 * Fills every GeneralDate string for the current day at construction, using the same steps as
 * SpecificDate with a blank date. The three Gregorian strings use the default locale, the weekday
 * comes from the supplied names, and the two Hijri strings are formatted in English under the Umm
 * al-Qura calendar.
 */
package com.ellelix.reminder.data

import android.icu.text.SimpleDateFormat
import android.icu.util.IslamicCalendar
import android.icu.util.ULocale
import java.util.Calendar
import java.util.Locale

class TodayDate(
    dayNames: List<String> = listOf(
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
        // One instant is captured here and reused for all Gregorian strings and the weekday, so
        // those four fields always agree.
        val calendar = Calendar.getInstance()

        shortGre = shortGreFormat.format(calendar.time)
        shortGreNum = shortGreNumFormat.format(calendar.time)
        longGre = longGreFormat.format(calendar.time)

        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // Sunday maps to index 0 and Saturday to 6, so dayNames needs at least seven entries or
        // the lookup throws.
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
        // Takes its own current instant instead of calendar.time; the formatter converts it using
        // the Umm al-Qura calendar from its locale.
        val islamicCalendar = IslamicCalendar.getInstance()
        shortHij = shortHijFormat.format(islamicCalendar.time)
        longHij = longHijFormat.format(islamicCalendar.time)
    }
}
