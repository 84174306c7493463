/*
 * Every form edit goes through updateAppUiState, which publishes a copy of the current Reminder
 * and writes it through AppRepository. saveReminder takes the next id from the repository's
 * counter, turns the date and time texts into epoch millis, stores the reminder with status 1 and
 * sets its alarm; deleteReminder undoes both. A preferences listener turns changes of the
 * repository's refresh key into flips of refreshFlag, which the screens watch.
 */
package com.ellelix.reminder

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.icu.text.SimpleDateFormat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ellelix.reminder.data.AppRepository
import com.ellelix.reminder.data.DateTime
import com.ellelix.reminder.data.Reminder
import com.ellelix.worldazan.data.AppSettings
import com.jaldeto.simplebmi.data.PreferencesManager
import com.jaldeto.simplebmi.data.SimpleCalendar
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale

/**
 * Holds the Add form as a Reminder, kept in SharedPreferences so that a half-filled form survives a
 * restart, and reaches the stored reminders through AppRepository.
 */
class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = AppRepository(application)

    private val _uiState = MutableStateFlow(repository.loadFromShared(application))
    val uiState: StateFlow<Reminder> = _uiState.asStateFlow()

    /**
     * Nothing in this class gives it a new value, so it holds a default AppSettings().
     */
    val appSettings: StateFlow<AppSettings> = MutableStateFlow(AppSettings())

    // Save stays enabled; validateInputs decides whether a click saves.
    val submitBtn: StateFlow<Boolean> = MutableStateFlow(true)

    // Follows the changes of the repository's flag, which it flips after each write on its IO
    // thread.
    private val _refreshFlag = MutableStateFlow(repository.getRefreshShared())
    val refreshFlag: StateFlow<Boolean> = _refreshFlag.asStateFlow()
    /**
     * Conflated: events that come in while the loop below is busy collapse into one pending event,
     * so three quick writes during a delay give one flip, not three.
     */
    private val refreshEvents = Channel<Unit>(Channel.CONFLATED)

    // Held here, since SharedPreferences keeps only a weak reference to its listeners.
    private val refreshListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "refreshFlag") refreshEvents.trySend(Unit)
    }

    init {
        PreferencesManager(application).registerListener(refreshListener)
        // Two flips close together restore the flag's value, so changes are passed on as flips
        // of their own, at most one each 100 ms, and the screens see each of them.
        viewModelScope.launch {
            for (event in refreshEvents) {
                _refreshFlag.value = !_refreshFlag.value
                delay(100)
            }
        }
    }

    private fun updateAppUiState(reminder: Reminder) {
        _uiState.value = reminder
        repository.saveToShared(reminder, getApplication())
    }

    fun updateDate(date: String) = updateAppUiState(_uiState.value.copy(date = date))

    fun updateTime(time: String) = updateAppUiState(_uiState.value.copy(time = time))

    fun updateNotes(notes: String) = updateAppUiState(_uiState.value.copy(notes = notes))

    /**
     * The raw resource id is kept as text; ReminderReceiver turns it back with toInt and treats 0
     * as no sound.
     */
    fun updateSound(soundRes: Int) = updateAppUiState(_uiState.value.copy(sound = soundRes.toString()))

    fun updateRepeat(repeat: String) = updateAppUiState(_uiState.value.copy(repeat = repeat))

    fun resetAppUiState() = updateAppUiState(Reminder())

    /**
     * Only date and time are required; text of spaces alone counts as blank.
     */
    fun validateInputs(): Boolean = _uiState.value.date.isNotBlank() && _uiState.value.time.isNotBlank()

    fun saveReminder() {
        // The counter is kept as text and goes up by one per save: with "1" stored the reminder
        // gets id 1 and the counter becomes "2". Text that is not a whole number makes toInt
        // throw.
        val id = repository.loadCounter().toInt()
        repository.saveCounter((id + 1).toString())
        val reminder = _uiState.value.copy(
            id = id,
            timeInMillis = calculateMillis(_uiState.value.date, _uiState.value.time),
            status = 1,
            timeStamp = SimpleCalendar().dateTime
        )
        // Stored first, then its alarm is set under the same id, which ReminderReceiver uses to
        // load it.
        repository.saveToDatabase(reminder, getApplication())
        scheduleReminder(getApplication(), reminder)
    }

    // The form holds the date as convertDate gives it and the time as timeConversion gives it.
    private fun calculateMillis(date: String, time: String): Long {
        val calendar = Calendar.getInstance()
        // The trim drops the leading space that one-digit hours carry, as in " 9:00 PM"; month
        // names are read in the default locale, and text that does not fit the pattern makes parse
        // throw.
        calendar.time = SimpleDateFormat("d MMM yyyy h:mm a", Locale.getDefault()).parse("$date ${time.trim()}")
        val dateTime = DateTime()
        dateTime.day = calendar.get(Calendar.DAY_OF_MONTH)
        dateTime.month = calendar.get(Calendar.MONTH)
        dateTime.year = calendar.get(Calendar.YEAR)
        // HOUR_OF_DAY gives the 24-hour value: "12:15 AM" becomes hour 0 and minute 15.
        dateTime.hour = calendar.get(Calendar.HOUR_OF_DAY)
        dateTime.min = calendar.get(Calendar.MINUTE)
        return dateTime.calculateMillis()
    }

    /**
     * Reads the whole table on each call and keeps only reminders strictly later than now.
     */
    fun getFutureReminderList(context: Context): List<Reminder> =
        repository.loadFromDatabase(context).filter { it.timeInMillis > System.currentTimeMillis() }

    fun getReminderList(context: Context): List<Reminder> = repository.loadFromDatabase(context)

    fun deleteReminder(id: Int) {
        cancelReminder(getApplication(), id)
        repository.deleteReminder(id)
    }
}
