/*
 * Drives MainActivity as a user would: one test fills every Add field, saves, and checks Home,
 * List and the database; the other saves an incomplete form and then resets it.
 */
package com.ellelix.reminder

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ellelix.reminder.data.AppRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

@RunWith(AndroidJUnit4::class)
class AddReminderTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun setsAReminderThroughTheForm() {
        val tomorrow = LocalDate.now().plusDays(1)
        rule.onNodeWithText("Add").performClick()
        rule.onNodeWithContentDescription("Date").performClick()
        // The date picker opens on the current month, so for a date such as 31 January it must
        // page to February first.
        if (tomorrow.monthValue != LocalDate.now().monthValue) {
            rule.onNodeWithContentDescription("Change to next month").performClick()
        }
        // Day cells are found by this full-date text in US English.
        rule.onNodeWithText(DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.US).format(tomorrow)).performClick()
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithContentDescription("Time").performClick()
        rule.onNodeWithContentDescription("9 o'clock").performClick()
        rule.onNodeWithText("PM").performClick()
        rule.onNodeWithText("OK").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Call the bank")
        // Both the sound and repeat pickers show None at first; the first is the sound one, and
        // once it reads Classic Alarm only the repeat's None is left.
        rule.onAllNodesWithText("None")[0].performScrollTo().performClick()
        rule.onNodeWithText("Classic Alarm").performClick()
        rule.onNodeWithText("None").performScrollTo().performClick()
        rule.onNodeWithText("Daily").performClick()
        rule.onNodeWithText("Save").performScrollTo().performClick()

        // Save leads back to Home, which shows the reminder once it is stored.
        rule.waitUntil(5000) { rule.onAllNodesWithText("Next Reminder in:").fetchSemanticsNodes().isNotEmpty() }
        // Home shows the date as the form stores it, such as "5 Mar 2027".
        val date = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.getDefault()).format(tomorrow)
        rule.onNodeWithText(date).assertExists()
        // Times keep a leading space when the hour has one digit.
        rule.onNodeWithText(" 9:00 PM").assertExists()
        rule.onNodeWithText("Call the bank").assertExists()
        rule.onNodeWithText("Daily").assertExists()
        rule.onNodeWithText("List").performClick()
        rule.onNodeWithText("All Reminders").assertExists()
        rule.onNodeWithText("Call the bank").assertExists()
        // single also checks that exactly one reminder was stored.
        val stored = AppRepository(rule.activity).loadFromDatabase(rule.activity).single()
        assertEquals(R.raw.classic_alarm.toString(), stored.sound)
    }

    @Test
    fun saveWithoutDateAndTimeStoresNothingAndResetEmptiesTheForm() {
        rule.onNodeWithText("Add").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Half filled")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        // Still on Add: the invalid save did not lead back to Home.
        rule.onNodeWithText("Set A Reminder").assertExists()
        // Gives any write on the IO thread time to land before the database is checked.
        Thread.sleep(200)
        assertTrue(AppRepository(rule.activity).loadFromDatabase(rule.activity).isEmpty())

        rule.onNodeWithText("Reset").performScrollTo().performClick()
        rule.onNodeWithText("Half filled").assertDoesNotExist()
    }
}
