/*
 * scheduleReminder sets an exact wake-up alarm whose broadcast carries the reminder's id, and
 * onReceive loads the reminder by that id and acts on it; cancelReminder rebuilds the same
 * PendingIntent to remove the alarm. A repeating reminder keeps its id, so each new alarm replaces
 * the last.
 */
package com.ellelix.reminder

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import com.ellelix.reminder.data.AppRepository
import com.ellelix.reminder.data.Reminder
import com.ellelix.reminder.data.repeatList

/**
 * Receives a reminder's alarm: plays its sound, posts its notes as a notification, then marks it
 * done, or moves a repeating one on by its interval and sets its next alarm.
 */
class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val repository = AppRepository(context)
        val reminder = repository.loadReminder(intent.getIntExtra("reminderId", 0))

        // The stored text is a raw resource id from the form; 0 means no sound, and text that is
        // not a number makes toInt throw.
        val soundRes = reminder.sound.toInt()
        if (soundRes != 0) {
            // create gives null when the resource cannot be prepared, and then nothing plays; a
            // started player releases itself when it ends.
            MediaPlayer.create(context, soundRes)?.apply {
                setOnCompletionListener { it.release() }
                start()
            }
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Called on each alarm; once the channel exists, Android keeps its importance and only
        // refreshes its name.
        notificationManager.createNotificationChannel(
            NotificationChannel("reminders", "Reminders", NotificationManager.IMPORTANCE_HIGH)
        )
        // The reminder's id is the notification id, so a repeating reminder's new notification
        // replaces its last one.
        notificationManager.notify(
            reminder.id,
            Notification.Builder(context, "reminders")
                .setSmallIcon(R.drawable.baseline_time)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(reminder.notes)
                .setAutoCancel(true)
                .build()
        )

        if (reminder.repeat == "None") {
            repository.updateReminderStatus(reminder.id, 0)
        } else {
            // The reminder is moved on in place by its interval's millis: Daily adds 86,400,000. A
            // repeat name missing from repeatList makes first throw.
            reminder.timeInMillis += repeatList.first { it.name == reminder.repeat }.timeInMillis
            reminder.date = convertDate(reminder.timeInMillis)
            repository.updateRepeatReminder(reminder, context)
            scheduleReminder(context, reminder)
        }
    }
}

// Keyed by the reminder's id, so each reminder has one alarm.
private fun reminderAlarm(context: Context, id: Int): PendingIntent = PendingIntent.getBroadcast(
    context,
    id,
    Intent(context, ReminderReceiver::class.java).putExtra("reminderId", id),
    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
)

fun scheduleReminder(context: Context, reminder: Reminder) {
    (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).setExactAndAllowWhileIdle(
        AlarmManager.RTC_WAKEUP, reminder.timeInMillis, reminderAlarm(context, reminder.id)
    )
}

fun cancelReminder(context: Context, id: Int) {
    (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(reminderAlarm(context, id))
}
