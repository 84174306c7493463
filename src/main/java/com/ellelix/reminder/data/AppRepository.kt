/*
 * Reads and writes reminders through a database helper. It also keeps one reminder, a counter and
 * a refresh flag in key-value preferences. Reads run on the caller's thread, and each opens its
 * own helper. Inserts, deletes and preference saves are queued on the single-lane writeDispatcher,
 * while status and repeat updates run on the caller's thread. Every mutating method ends by
 * toggling the refresh flag, so a change shows as the flag flipping, not as a particular value.
 */
package com.ellelix.reminder.data

import android.content.Context
import android.database.Cursor
import android.util.Log
import com.jaldeto.simplebmi.data.DatabaseHelper
import com.jaldeto.simplebmi.data.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// One write at a time, in the order asked for, so that a later save is not overwritten by an
// earlier one and no flip of the refresh flag is lost.
private val writeDispatcher = Dispatchers.IO.limitedParallelism(1)

/**
 * The stored context serves loadReminder, deletes, updates, the counter and the flag. Several
 * methods use the context passed to them instead.
 */
class AppRepository(val context: Context) {

    fun loadFromDatabase(context: Context): List<Reminder> {
        val databaseHelper = DatabaseHelper(context)
        val cursor: Cursor = databaseHelper.viewData()
        val reminderList = mutableListOf<Reminder>()

        // When there are no rows, this only logs, and an empty list is returned.
        if (cursor.count < 1) {
            Log.i("Reminder", "No Data available")
        } else {
            while (cursor.moveToNext()) {
                // Column 0 is not read. Columns 1 to 10 map in order onto the Reminder
                // constructor. Column 4 holds millis as text, so a non-numeric value throws
                // NumberFormatException.
                val reminderId = cursor.getInt(1)
                val date = cursor.getString(2)
                val time = cursor.getString(3)
                val timeInMillis = cursor.getString(4).toLong()
                val title = cursor.getString(5)
                val notes = cursor.getString(6)
                val sound = cursor.getString(7)
                val repeat = cursor.getString(8)
                val status = cursor.getInt(9)
                val timeStamp = cursor.getString(10)

                val reminder = Reminder(
                    reminderId,
                    date,
                    time,
                    timeInMillis,
                    title,
                    notes,
                    sound,
                    repeat,
                    status,
                    timeStamp
                )

                reminderList.add(reminder)

            }
        }
        cursor.close()
        databaseHelper.close()
        // Sorting ascending and then reversing puts the largest timeInMillis first. Equal times
        // end up in reverse of their read order.
        reminderList.sortBy { it.timeInMillis }
        reminderList.reverse()
        return reminderList
    }

    // Returns at once and the insert runs later on writeDispatcher, so a read made straight after
    // may not see the row yet.
    fun saveToDatabase(reminder: Reminder, context: Context) {
        CoroutineScope(writeDispatcher).launch {
            val databaseHelper = DatabaseHelper(context)

            val result = databaseHelper.addData(
                reminder.id,
                reminder.date,
                reminder.time,
                reminder.timeInMillis.toString(),
                reminder.title,
                reminder.notes,
                reminder.sound,
                reminder.repeat,
                reminder.status,
                reminder.timeStamp
            )

            if (result) {
                Log.d("Reminder", "Reminder saved to database")
            }
            // The flag flips even when addData reports failure.
            setRefreshShared()
            databaseHelper.close()
        }
    }

    // If no row matches id, reading reminderList[0] on the empty list throws
    // IndexOutOfBoundsException.
    fun loadReminder(id: Int): Reminder {
        val databaseHelper = DatabaseHelper(context)
        val cursor: Cursor = databaseHelper.viewData(id)
        val reminderList = mutableListOf<Reminder>()

        if (cursor.count < 1) {
            Log.i("Reminder", "No Data available")
        } else {
            while (cursor.moveToNext()) {
                val reminderId = cursor.getInt(1)
                val date = cursor.getString(2)
                val time = cursor.getString(3)
                val timeInMillis = cursor.getString(4).toLong()
                val title = cursor.getString(5)
                val notes = cursor.getString(6)
                val sound = cursor.getString(7)
                val repeat = cursor.getString(8)
                val status = cursor.getInt(9)
                val timeStamp = cursor.getString(10)

                val reminder = Reminder(
                    reminderId,
                    date,
                    time,
                    timeInMillis,
                    title,
                    notes,
                    sound,
                    repeat,
                    status,
                    timeStamp
                )

                reminderList.add(reminder)

            }
            // With several rows, the reverse makes the last row read the one returned.
            reminderList.reverse()
        }
        cursor.close()
        databaseHelper.close()
        return reminderList[0]
    }

    // Queued behind earlier writes, so a delete never overtakes a save that was asked for first.
    fun deleteReminder(id : Int) {
        CoroutineScope(writeDispatcher).launch {
            DatabaseHelper(context).deleteData(id)
            setRefreshShared()
        }
    }

    // Runs on the calling thread, not on writeDispatcher, so it is not ordered against queued
    // writes.
    fun updateReminderStatus(reminderId: Int, status: Int) {
        DatabaseHelper(context).updateStatus(reminderId, status)
        setRefreshShared()
    }

    // Passes only id, date, millis as text and a constant 1. The other fields of reminder are not
    // sent.
    fun updateRepeatReminder(reminder: Reminder, context: Context) {
        DatabaseHelper(context).updateReminder(
            reminder.id,
            reminder.date,
            reminder.timeInMillis.toString(),
            1
        )
        setRefreshShared()
    }

    // The preferences manager is created on the caller's thread, and the nine saves then run in
    // order on writeDispatcher. repeat is not stored, so loadFromShared leaves it at its default.
    fun saveToShared(reminder: Reminder, context: Context) {
        val preferencesManager = PreferencesManager(context)
        CoroutineScope(writeDispatcher).launch {
            preferencesManager.saveData("reminderId", reminder.id.toString())
            preferencesManager.saveData("date", reminder.date)
            preferencesManager.saveData("time", reminder.time)
            preferencesManager.saveData("timeInMillis", reminder.timeInMillis.toString())
            preferencesManager.saveData("title", reminder.title)
            preferencesManager.saveData("notes", reminder.notes)
            preferencesManager.saveData("sound", reminder.sound)
            preferencesManager.saveData("status", reminder.status.toString())
            preferencesManager.saveData("timeStamp", reminder.timeStamp)

            Log.d("Reminder", "uistate Saved. Timestamp: ${reminder.timeStamp}")
            setRefreshShared()
        }
    }

    fun loadFromShared(context: Context): Reminder {
        val preferencesManager = PreferencesManager(context)
        // Absent keys fall back to id 0, timeInMillis 0, sound "0" and status 1. A stored
        // non-numeric id, time or status throws NumberFormatException.
        val reminderId = preferencesManager.loadData("reminderId", "0").toInt()
        val date = preferencesManager.loadData("date", "")
        val time = preferencesManager.loadData("time", "")
        val timeInMillis = preferencesManager.loadData("timeInMillis", "0").toLong()
        val title = preferencesManager.loadData("title", "")
        val notes = preferencesManager.loadData("notes", "")
        val sound = preferencesManager.loadData("sound", "0")
        val status = preferencesManager.loadData("status", "1")
        val timeStamp = preferencesManager.loadData("timeStamp", "")

        // repeat keeps its default value
        val reminder = Reminder(reminderId, date, time, timeInMillis, title, notes, sound, status = status.toInt(), timeStamp = timeStamp)

        Log.d("Reminder", "uistate loaded")
        return reminder
    }

    // Stored as text under "counter". Until a queued save lands, loadCounter returns "1".
    fun saveCounter(counter: String) {
        val preferencesManager = PreferencesManager(context)

        CoroutineScope(writeDispatcher).launch {
            preferencesManager.saveData("counter", counter)
            Log.d("Reminder", "Counter Saved. Counter: $counter")
            setRefreshShared()
        }

    }

    fun loadCounter() : String {
        val preferencesManager = PreferencesManager(context)
        val counter = preferencesManager.loadData("counter", "1")
        Log.d("Reminder", "Loaded counter value: $counter")
        return counter
    }

    // Reads the stored flag and writes its negation, so two calls leave the flag where it started.
    // Calls from the write queue run one at a time. Calls from updateReminderStatus and
    // updateRepeatReminder run on their caller's thread.
    fun setRefreshShared() {
        val refreshFlag = getRefreshShared()
        PreferencesManager(context).saveData("refreshFlag", (!refreshFlag).toString())
    }

    // Any stored value other than "true", and an absent key, reads as false.
    fun getRefreshShared() : Boolean {
        return PreferencesManager(context).loadData("refreshFlag", "false") == "true"
    }
}
