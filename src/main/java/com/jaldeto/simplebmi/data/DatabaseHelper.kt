/*
 * Keeps reminders in one SQLite table that is created on first open and dropped and rebuilt
 * whenever the version changes. Callers insert rows with addData, read them back as cursors with
 * viewData, and update or delete them by the caller-supplied reminderId column rather than the
 * autoincrement id. Write methods get the writable database and close it before they return, while
 * read methods leave the database open because the returned cursor still reads from it.
 */
package com.jaldeto.simplebmi.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseHelper(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase?) {
        // The millis and timestamp columns have TEXT affinity, so comparing or ordering them in
        // SQL treats the values as text unless they are cast.
        val createTable = "CREATE TABLE " + TABLE_NAME + " (" +
                ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                REMINDERID + " INT," +
                DATE + " TEXT," +
                TIME + " TEXT," +
                TIMEMILLIS + " TEXT," +
                TITLE + " TEXT," +
                NOTES + " TEXT," +
                SOUND + " TEXT," +
                REPEAT + " TEXT," +
                STATUS + " INT," +
                TIMESTAMP + " TEXT)"
        db?.execSQL(createTable)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // An upgrade keeps no data: every stored reminder is dropped along with the table, and
        // onCreate rebuilds it empty.
        db?.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        onCreate(db)
    }

    /**
     * reminderId is separate from the autoincrement id, and no constraint makes it unique, so
     * adding the same reminderId twice creates two rows.
     */
    fun addData(
        reminderId: Int,
        date: String,
        time: String,
        timeMillis: String,
        title: String,
        notes: String,
        sound: String,
        repeat: String,
        status: Int,
        timeStamp: String
    ): Boolean {
        val writableDatabase = this.writableDatabase
        val contentValues = ContentValues()
        contentValues.put(REMINDERID, reminderId)
        contentValues.put(DATE, date)
        contentValues.put(TIME, time)
        contentValues.put(TIMEMILLIS, timeMillis)
        contentValues.put(TITLE, title)
        contentValues.put(NOTES, notes)
        contentValues.put(SOUND, sound)
        contentValues.put(REPEAT, repeat)
        contentValues.put(STATUS, status)
        contentValues.put(TIMESTAMP, timeStamp)

        val rowId = writableDatabase.insert(TABLE_NAME, null, contentValues)
        writableDatabase.close()

        // insert returns -1 on failure, so true means one row was written.
        return rowId != -1L

    }

    fun viewData(): Cursor {
        val readableDatabase = this.readableDatabase
        // There is no ORDER BY, so SQLite does not guarantee row order, and the caller must close
        // the returned cursor.
        return readableDatabase.rawQuery("SELECT * FROM $TABLE_NAME", null)
    }

    fun viewData(reminderId: Int): Cursor {
        val readableDatabase = this.readableDatabase
        // reminderId is an Int, so the interpolated clause is always a plain number, and every row
        // that shares that reminderId is returned.
        return readableDatabase.rawQuery("SELECT * FROM $TABLE_NAME WHERE $REMINDERID = $reminderId", null)
    }

    fun deleteData(reminderId: Int): Boolean {
        val writableDatabase = this.writableDatabase
        val result = writableDatabase.execSQL("DELETE FROM $TABLE_NAME WHERE $REMINDERID = $reminderId")
        writableDatabase.close()

        return !(result.equals(-1))
    }

    fun updateStatus(reminderId: Int, status: Int): Boolean {
        val writableDatabase = this.writableDatabase
        // All rows with this reminderId get the new status, and if no row matches, nothing
        // changes.
        val result = writableDatabase.execSQL("UPDATE $TABLE_NAME SET $STATUS = $status WHERE $REMINDERID = $reminderId")
        writableDatabase.close()

        return !(result.equals(-1))
    }

    fun updateReminder(reminderId: Int, date: String, timeMillis: String, status: Int): Boolean {
        val writableDatabase = this.writableDatabase
        // Text values are bound as arguments instead of being spliced into the statement
        val result = writableDatabase.execSQL(
            "UPDATE $TABLE_NAME SET $DATE = ?, $TIMEMILLIS = ?, $STATUS = $status WHERE $REMINDERID = $reminderId",
            arrayOf<Any>(date, timeMillis)
        )
        writableDatabase.close()

        return !(result.equals(-1))
    }



    companion object{
        /**
         * Raising this value runs onUpgrade on existing installs, which deletes every stored
         * reminder.
         */
        private const val DATABASE_VERSION = 5
        private const val DATABASE_NAME = "Reminder"
        private const val TABLE_NAME = "ReminderList"

        private const val ID = "id"
        private const val REMINDERID = "reminderId"
        private const val DATE = "date"
        private const val TIME = "time"
        /**
         * Both updateReminder and addData write the dateMillis column through this constant.
         */
        private const val TIMEMILLIS = "dateMillis"
        private const val TITLE = "title"
        private const val NOTES = "notes"
        private const val SOUND = "sound"
        private const val REPEAT = "repeat"
        private const val STATUS = "status"
        private const val TIMESTAMP = "timeStamp"

    }
}
