/*
 * Saves a reminder through AppViewModel as the Add screen would, fires its alarm by hand and
 * checks what ReminderReceiver did: the sound played, the notes posted, and the reminder marked
 * done or moved on with a new alarm. Every MediaPlayer the app creates is collected so the tests
 * can see whether one played.
 */
package com.ellelix.reminder

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.app.Notification
import android.media.MediaPlayer
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ellelix.reminder.data.Reminder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(AndroidJUnit4::class)
class ReminderReceiverTest {
    private val application: Application = ApplicationProvider.getApplicationContext()
    private val alarmManager = application.getSystemService(AlarmManager::class.java)
    private val players = mutableListOf<MediaPlayer>()

    init {
        // Robolectric's MediaPlayer needs media info for each source: here 1000 ms long and ready
        // at once.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
    }

    // Saves a reminder a minute ahead through the form, as the Add screen does, and fires its alarm.
    private fun saveAndFire(soundRes: Int, repeat: String): Pair<AppViewModel, Reminder> {
        // A minute ahead keeps the saved time in the future, since the form keeps whole minutes
        // only.
        val inAMinute = System.currentTimeMillis() + 60 * 1000
        val appViewModel = AppViewModel(application)
        // Home reads the reminders first, which makes the database.
        assertEquals(emptyList<Reminder>(), appViewModel.getReminderList(application))
        appViewModel.updateDate(convertDate(inAMinute))
        // One-digit hours get a leading space, as the form's own times have: "9:05 AM" becomes "
        // 9:05 AM".
        appViewModel.updateTime(convertTime(inAMinute).padStart(8, ' '))
        appViewModel.updateNotes("Stretch")
        appViewModel.updateSound(soundRes)
        appViewModel.updateRepeat(repeat)
        appViewModel.saveReminder()
        val saved = waitFor { appViewModel.getReminderList(application).singleOrNull() }
        // Sends the scheduled broadcast now instead of waiting a minute; idling the main looper
        // then delivers it to ReminderReceiver.
        shadowOf(alarmManager).nextScheduledAlarm!!.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        return appViewModel to saved
    }

    @Test
    fun aReminderFiresWithItsSoundAndNotesThenIsDoneOrMovedOn() {
        val (appViewModel, _) = saveAndFire(R.raw.classic_alarm, "None")
        assertTrue(players.single().isPlaying)
        val notification = shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Stretch", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(0, appViewModel.getReminderList(application).single().status)
        assertNull(shadowOf(alarmManager).nextScheduledAlarm)
    }

    @Test
    fun aDailyReminderWithoutSoundStaysUpcomingADayLaterWithANewAlarm() {
        val (appViewModel, saved) = saveAndFire(0, "Daily")
        assertEquals(emptyList<MediaPlayer>(), players)
        val moved = appViewModel.getReminderList(application).single()
        val day = 24 * 3600 * 1000L
        assertEquals(1, moved.status)
        // Daily moves it on by exactly one day.
        assertEquals(saved.timeInMillis + day, moved.timeInMillis)
        assertEquals(convertDate(saved.timeInMillis + day), moved.date)
        assertEquals(moved.timeInMillis, shadowOf(alarmManager).nextScheduledAlarm!!.triggerAtTime)
    }
}
