/*
 * Starts MainActivity on an empty database and checks that Home shows today's date, the current
 * time and no reminder, and that each bottom tab opens its screen.
 */
package com.ellelix.reminder

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ellelix.reminder.data.TodayDate
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnHomeAndEachBarItemOpensItsScreen() {
        val today = TodayDate()
        // TodayDate's weekday and long date, as Home shows them.
        rule.onNodeWithText("${today.dayWeek}, ${today.longGre}").assertExists()
        rule.onNodeWithText(convertTime(System.currentTimeMillis())).assertExists()
        rule.onNodeWithText("No Upcoming Reminder").assertExists()

        rule.onNodeWithText("Add").performClick()
        rule.onNodeWithText("Set A Reminder").assertExists()
        rule.onNodeWithText("List").performClick()
        rule.onNodeWithText("All Reminders").assertExists()
        rule.onNodeWithText("Settings").performClick()
        // Settings is only checked by List's heading being gone.
        rule.onNodeWithText("All Reminders").assertDoesNotExist()
        rule.onNodeWithText("Home").performClick()
        rule.onNodeWithText("No Upcoming Reminder").assertExists()
    }
}
