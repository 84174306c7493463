/*
 * Writes reminders straight into the database, then launches MainActivity so Home reads them on
 * its first load, and checks that Home counts down to the nearest future one while List shows all
 * and deletes only after the dialog is confirmed.
 */
package com.ellelix.reminder

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ellelix.reminder.data.Reminder
import com.jaldeto.simplebmi.data.DatabaseHelper
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeAndListTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun store(id: Int, notes: String, timeInMillis: Long) {
        val reminder = Reminder(id, convertDate(timeInMillis), " 9:00 AM", timeInMillis, notes = notes)
        DatabaseHelper(ApplicationProvider.getApplicationContext()).addData(
            reminder.id, reminder.date, reminder.time, reminder.timeInMillis.toString(), reminder.title,
            reminder.notes, reminder.sound, reminder.repeat, reminder.status, reminder.timeStamp
        )
    }

    @Test
    fun homeCountsDownToTheNearestAndListDeletesAfterConfirming() {
        val day = 24 * 3600 * 1000L
        val now = System.currentTimeMillis()
        // One day, one hour and 30 seconds ahead: the half minute lets the test run a few seconds
        // and still read 1 day, 1 hour, 0 minutes.
        store(1, "Tomorrow", now + day + 3600 * 1000L + 30 * 1000L)
        store(2, "Next week", now + 7 * day)
        // Past, so Home leaves it out while List still shows it.
        store(3, "Yesterday", now - day)
        ActivityScenario.launch(MainActivity::class.java)

        rule.waitUntil(2000) {
            rule.onAllNodesWithText("1 days, 1 hours, 0 minutes", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        rule.onNodeWithText("Next Reminder in:").assertExists()
        rule.onNodeWithText("Tomorrow").assertExists()
        rule.onNodeWithText("Next week").assertExists()
        rule.onNodeWithText("Yesterday").assertDoesNotExist()

        rule.onNodeWithText("List").performClick()
        rule.onNodeWithText("Yesterday").assertExists()
        rule.onNodeWithText("Tomorrow").assertExists()
        // The latest comes first: Next week.
        rule.onAllNodesWithContentDescription("Delete")[0].performClick()
        rule.onNodeWithText("Delete Reminder").assertExists()
        rule.onNodeWithText("Cancel").performClick()
        rule.onNodeWithText("Next week").assertExists()
        rule.onAllNodesWithContentDescription("Delete")[0].performClick()
        // Delete also names the row icons, but only as content description; by text only the
        // dialog's button matches.
        rule.onNodeWithText("Delete").performClick()
        rule.waitUntil(2000) { rule.onAllNodesWithText("Next week").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Home").performClick()
        rule.onNodeWithText("Tomorrow").assertExists()
        // Home reads the database again and no longer shows it.
        rule.onNodeWithText("Next week").assertDoesNotExist()
    }
}
