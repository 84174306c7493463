/*
 * Runs AppViewModel against Robolectric's preferences, database and alarm manager; writes that
 * land on the IO thread are read back with waitFor, which polls until its reader gives a non-null
 * value.
 */
package com.ellelix.reminder

import android.app.AlarmManager
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ellelix.reminder.data.AppRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(AndroidJUnit4::class)
class AppViewModelTest {
    private val application: Application = ApplicationProvider.getApplicationContext()
    private val repository = AppRepository(application)

    @Test
    fun validateInputsRefusesAFormWithoutDateOrTime() {
        val appViewModel = AppViewModel(application)
        // A date alone fails, and so does a time alone once the date is cleared.
        appViewModel.updateDate("5 Mar 2027")
        assertFalse(appViewModel.validateInputs())
        appViewModel.updateDate("")
        appViewModel.updateTime(timeConversion(9, 30))
        assertFalse(appViewModel.validateInputs())
    }

    @Test
    fun saveReminderStoresTheFormWithTheNextIdAndSetsItsAlarm() {
        val appViewModel = AppViewModel(application)
        // Home reads the reminders first, which makes the database.
        assertTrue(repository.loadFromDatabase(application).isEmpty())
        appViewModel.updateDate("5 Mar 2027")
        // timeConversion(0, 15) gives the form's "12:15 AM", as checked below.
        appViewModel.updateTime(timeConversion(0, 15))
        appViewModel.updateNotes("Pay rent")
        appViewModel.updateSound(R.raw.dog_barking)
        appViewModel.updateRepeat("Weekly")
        appViewModel.saveReminder()

        val stored = waitFor { repository.loadFromDatabase(application).singleOrNull() }
        val expected = Calendar.getInstance().apply { set(2027, Calendar.MARCH, 5, 0, 15, 0) }
        // The first reminder gets id 1 and the counter is then left at "2".
        assertEquals(1, stored.id)
        assertEquals("5 Mar 2027", stored.date)
        assertEquals("12:15 AM", stored.time)
        // Whole seconds only: set leaves the current millisecond in expected.
        assertEquals(expected.timeInMillis / 1000, stored.timeInMillis / 1000)
        assertEquals("Pay rent", stored.notes)
        assertEquals(R.raw.dog_barking.toString(), stored.sound)
        assertEquals("Weekly", stored.repeat)
        assertEquals(1, stored.status)
        assertTrue(stored.timeStamp.isNotEmpty())
        assertEquals("2", waitFor { repository.loadCounter().takeIf { it == "2" } })
        val alarmManager = application.getSystemService(AlarmManager::class.java)
        assertEquals(stored.timeInMillis, shadowOf(alarmManager).nextScheduledAlarm!!.triggerAtTime)
    }

    @Test
    fun theFormIsBackAfterARestart() {
        val appViewModel = AppViewModel(application)
        appViewModel.updateDate("5 Mar 2027")
        appViewModel.updateNotes("Half filled")
        // Without this wait the second view model could read the form before the write lands.
        waitFor { repository.loadFromShared(application).takeIf { it.notes == "Half filled" } }

        // A new instance reads the form from preferences, as after a process restart.
        val restarted = AppViewModel(application).uiState.value
        assertEquals("5 Mar 2027", restarted.date)
        assertEquals("Half filled", restarted.notes)
    }
}

/** Waits for a write that the app makes on its IO thread. */
fun <T> waitFor(read: () -> T?): T {
    // 100 reads 50 ms apart, so about five seconds before it gives up.
    repeat(100) {
        read()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("not written in time")
}
