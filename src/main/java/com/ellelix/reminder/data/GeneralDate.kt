package com.ellelix.reminder.data

/**
 * Placeholder values that SpecificDate and TodayDate overwrite in their init blocks.
 */
open class GeneralDate {
    var dayWeek: String = "Jumaat"
    var shortGre: String = "01-Jan-2001"    // Short Gregorian date
    var shortGreNum: String = "01-01-2001"
    var longGre: String = "1 January 2001"  // Long Gregorian date
    var shortHij: String = "01-Muhr-1445"   // Short Hijri date in English
    var longHij: String = "1 Muharram 1445" // Long Hijri date in English
}
