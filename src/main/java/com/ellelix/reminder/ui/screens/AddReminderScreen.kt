/*
 * Builds the screen for adding a reminder: a form whose fields read from a Reminder state object
 * and send every change back through AppViewModel update calls, plus date and time picker dialogs
 * and an ad banner. AddReminderScreen lays out the title, the form and the banner, and supplies
 * the callback that leaves the screen after a save. AddReminder keeps the dialog and dropdown open
 * flags in rememberSaveable state and shows read-only fields for date, time, sound and repeat, so
 * those values change only through the dialogs and menus. The dialogs turn the picked value into a
 * string with convertDate or timeConversion, pass it to updateDate or updateTime, and then close.
 * Saving runs validateInputs, then saveReminder, then navigation, and the Save button is enabled
 * only while the view model's submitBtn flow holds true.
 */
package com.ellelix.reminder.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavController
import com.ellelix.reminder.AppViewModel
import com.ellelix.reminder.R
import com.ellelix.reminder.convertDate
import com.ellelix.reminder.data.Reminder
import com.ellelix.reminder.data.repeatList
import com.ellelix.reminder.data.soundList
import com.ellelix.reminder.timeConversion
import com.ellelix.worldazan.data.AppSettings
import java.util.TimeZone

/**
 * Fills the screen and splits its height three to one by weight between the form column and the ad
 * banner below it.
 */
@Composable
fun AddReminderScreen(
    appViewModel: AppViewModel,
    appUiState: Reminder,
    appSettings: AppSettings,
    navController: NavController,
    refreshFlag: Boolean,
    context: Context,
    modifier: Modifier = Modifier){
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Takes three quarters of the outer column's height next to the banner's weight of 1.
            // After a save, the form's submit callback pops the back stack down to the home route
            // and keeps home on top, because inclusive is false.
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .width(480.dp)
                    .weight(3f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Set A Reminder",
                    modifier = Modifier
                        .width(300.dp)
                        .padding(8.dp),
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Center
                )
                //div to show AddReminder
                AddReminder(
                    appUiState,
                    appViewModel,
                    onSubmitClick = {
                        navController.popBackStack(Screens.Home.route, inclusive = false)
                    },
                    context
                )
            }
            //admobbanner
            AdmobBanner(
                modifier = Modifier
                    .padding(8.dp)
                    .weight(1f)
            )
        }


}

/**
 * Renders the form for the reminder passed in appUiState but never changes that object. Each edit
 * goes through an appViewModel method, so a field shows a new value only when the caller
 * recomposes with updated state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddReminder(
    appUiState: Reminder,
    appViewModel: AppViewModel,
    onSubmitClick: () -> Unit,
    context: Context,
    modifier: Modifier = Modifier

){
    val focusManager = LocalFocusManager.current
    // Collected as Compose state, so the Save button recomposes whenever the view model changes
    // submitBtn.
    val submit by appViewModel.submitBtn.collectAsState()
    // Date and time picker
    var showDatePickerDialog by rememberSaveable { mutableStateOf(false) }
    // Both dialog flags are saveable, so a dialog that was open is shown again after the activity
    // is recreated.
    var showTimePickerDialog by rememberSaveable { mutableStateOf(false) }
    // Sound dropdown state
    val expandedSoundState = rememberSaveable(init = AddReminderExpandedSoundInit)
    // The state object is kept as well as the delegated value, so it can be handed to
    // AddReminderSoundMenuContent, which then works on the same state that this dropdown reads.
    var expandedSound by expandedSoundState
    // Repeat frequency dropdown state
    val expandedRepeatState = rememberSaveable(init = AddReminderExpandedRepeatInit)
    // Kept as an object for the same reason, and passed to AddReminderRepeatMenuContent.
    var expandedRepeat by expandedRepeatState
    val padding = 8.dp
    // The column scrolls because its fixed-size fields can be taller than the weighted area the
    // parent gives it.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .width(480.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    )

    {
        Row(
            modifier = Modifier
                .width(320.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Read-only, and typed input is ignored. The date changes only through the picker
            // dialog, and the field shows whatever string updateDate stored in the state.
            OutlinedTextField(
                value = appUiState.date,
                onValueChange = {},
                modifier = Modifier
                    .width(250.dp)
                    .padding(4.dp),
                label = {},
                readOnly = true,
                singleLine = true
            )
            // Only raises the flag. The dialog itself is composed at the end of AddReminder,
            // outside this column.
            IconButton(
                onClick = {
                    showDatePickerDialog = true
                },
                modifier = Modifier.padding(4.dp)
            ) {
                Icon(painter = painterResource(R.drawable.baseline_calendar), contentDescription = "Date")
            }
        }
        Row(
            modifier = Modifier
                .width(320.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Read-only like the date field. Its text comes from the string that updateTime
            // stored.
            OutlinedTextField(
                value = appUiState.time,
                onValueChange = {},
                modifier = Modifier
                    .width(250.dp)
                    .padding(4.dp),
                label = {},
                readOnly = true,
                singleLine = true
            )
            IconButton(
                onClick = {
                    showTimePickerDialog = true
                },
                modifier = Modifier
                    .padding(4.dp)
            ) {
                Icon(painter = painterResource(R.drawable.baseline_time), contentDescription = "Time")
            }
        }

        // Sets an ASCII keyboard with a Done action for the notes field.
        val kOpts = KeyboardOptions(
            keyboardType = KeyboardType.Ascii,
            imeAction = ImeAction.Done
        )
        // The only free-text field. Each keystroke goes to updateNotes, and the shown text comes
        // back through appUiState, so a character appears only if the view model stores it.
        OutlinedTextField(
            value = appUiState.notes,
            onValueChange = {
                appViewModel.updateNotes(it)
            },
            modifier = Modifier
                .size(320.dp, 100.dp)
                .padding(4.dp),
            label = {},
            keyboardOptions = kOpts,
            singleLine = false
        )
        //Sound selection
        ExposedDropdownMenuBox(
            expanded = expandedSound,
            onExpandedChange = { expandedSound = !expandedSound }
        ) {
            // The sound must hold the decimal form of a soundRes that appears in soundList.
            // Otherwise toInt throws NumberFormatException, or the !! throws when no entry
            // matches.
            val selectedSound = soundList.firstOrNull {
                it.soundRes == appUiState.sound.toInt()
            }!!.name
            //show selected sound
            OutlinedTextField(
                value = selectedSound,
                onValueChange = {},
                modifier = Modifier
                    .padding(padding)
                    .width(300.dp)
                    .menuAnchor(),
                readOnly = true,
                textStyle = MaterialTheme.typography.bodyMedium,
                label = {},
                trailingIcon = {
                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedSound)
                },
                singleLine = true
            )
            // The menu content runs with a ColumnScope receiver. AddReminderSoundMenuContent
            // returns a function that is called here with that scope.
            DropdownMenu(
                expanded = expandedSound,
                onDismissRequest = { expandedSound = false }
            ) {
                // Choosing an item picks the sound and closes the menu.
                AddReminderSoundMenuContent(appViewModel, expandedSoundState)(this)
            }
        }

        // Repeat frequency selection
        ExposedDropdownMenuBox(
            expanded = expandedRepeat,
            onExpandedChange = { expandedRepeat = !expandedRepeat }
        ) {
            // Finds the entry whose name equals appUiState.repeat. On a match the field shows that
            // same string, and with no match the !! throws.
            val selectedRepeat = repeatList.firstOrNull {
                it.name == appUiState.repeat
            }!!.name
            // Read-only, so the repeat value changes only through the dropdown menu below.
            OutlinedTextField(
                value = selectedRepeat,
                onValueChange = {},
                modifier = Modifier
                    .padding(padding)
                    .width(300.dp)
                    .menuAnchor(),
                readOnly = true,
                textStyle = MaterialTheme.typography.bodyMedium,
                label = {},
                trailingIcon = {
                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedRepeat)
                },
                singleLine = true
            )
            // Built the same way as the sound menu, with the repeat state object passed in.
            DropdownMenu(
                expanded = expandedRepeat,
                onDismissRequest = { expandedRepeat = false }
            ) {
                // Choosing an item picks the repeat frequency and closes the menu.
                AddReminderRepeatMenuContent(appViewModel, expandedRepeatState)(this)
            }
        }

        // Holds the Reset and Save actions side by side.
        Row (
            modifier = Modifier.padding(padding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Focus is cleared before the reset, so the notes field loses focus and the keyboard
            // closes.
            ElevatedButton(
                onClick = {
                    focusManager.clearFocus()
                    appViewModel.resetAppUiState()},
                modifier = Modifier
                    .padding(padding)
                    .width(150.dp)) {
                Text(text = "Reset")
            }
            // If validateInputs returns false, nothing is saved and the screen stays open.
            // saveReminder runs before onSubmitClick, so the reminder is saved before the screen
            // is popped.
            ElevatedButton(
                onClick = {
                    if (appViewModel.validateInputs()) {
                        appViewModel.saveReminder()
                        onSubmitClick()
                    }},
                modifier = Modifier
                    .padding(padding)
                    .width(150.dp),
                enabled = submit) {
                Text(text = "Save")
            }
        }
    }
    // Show the date picker dialog when requested
    if (showDatePickerDialog) {
        // The confirmation callback only updates the date. The dialog closes because
        // DatePickerConfirm calls onDismissRequest after it.
        DatePickerDialogView(
            onDismissRequest = {showDatePickerDialog = false},
            onConfirmation = {
                appViewModel.updateDate(it)
            }
        )
    }

    if (showTimePickerDialog) {
        // Closed the same way: TimePickerContent calls onDismissRequest after passing the
        // formatted time.
        TimePickerDialogView(
            onDismissRequest = {showTimePickerDialog = false},
            onConfirmation = {
                appViewModel.updateTime(it)
            }
        )

    }
}

/**
 * The picker state is created when the dialog enters composition, with no initial selection
 * passed. It is dropped when the dialog closes, so each opening starts fresh.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerDialogView(
    onDismissRequest: () -> Unit,
    onConfirmation: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val datePickerState = rememberDatePickerState(
        initialDisplayMode = DisplayMode.Picker
    )


    // OK formats the selection and closes the dialog through DatePickerConfirm. Cancel only closes
    // it.
    DatePickerDialog(
        onDismissRequest = onDismissRequest,

        confirmButton = {
            Button(
                onClick = {
                    DatePickerConfirm(datePickerState, onDismissRequest, onConfirmation)

                },
                modifier = Modifier
                    .padding(4.dp)

            ) {
                Text(text = "OK")
            }
        },
        modifier = modifier
            .padding(8.dp),
        dismissButton = {
            Button(
                onClick = onDismissRequest,
                modifier = Modifier
                    .padding(4.dp)) {
                Text(text = "Cancel")
            }
        }
    ) {
        // With the mode toggle, the user can switch between the calendar and typed date entry.
        DatePicker(datePickerState, showModeToggle = true)
    }
}

/**
 * Shows the time picker inside a rounded Card in a plain Dialog. The picker state is created fresh
 * each time the dialog opens.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePickerDialogView(
    onDismissRequest: () -> Unit,
    onConfirmation: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val timePickerState = rememberTimePickerState()
    Dialog(
        onDismissRequest = onDismissRequest
    ){
        Card (
            modifier = Modifier
                .padding(2.dp),
            shape = RoundedCornerShape(16.dp)
        ){
            TimePickerContent(timePickerState, onDismissRequest, onConfirmation)
        }

    }

}

/**
 * The picker gives the chosen day at midnight UTC, so the zone's offset is taken off before
 * convertDate formats it in the local zone.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun DatePickerConfirm(
    datePickerState: DatePickerState,
    onDismissRequest: () -> Unit,
    onConfirmation: (String) -> Unit
) {
    // If nothing is selected, selectedDateMillis is null and no date is passed on. Example: at
    // UTC+2 the offset of 7,200,000 ms is subtracted, so midnight UTC of the picked day becomes
    // 22:00 UTC the day before, which is local midnight of that day. At UTC−5 the negative offset
    // adds five hours instead.
    datePickerState.selectedDateMillis?.let {
        onConfirmation(convertDate(it - TimeZone.getDefault().getOffset(it)))
    }
    // Closes the dialog in every case, whether or not a date was passed on.
    onDismissRequest()
}

/**
 * Cancel closes the dialog without an update. OK passes the state's hour (0–23) and minute to
 * timeConversion and sends the result on.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePickerContent(
    timePickerState: TimePickerState,
    onDismissRequest: () -> Unit,
    onConfirmation: (String) -> Unit
) {
    Column(
        modifier = Modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TimePicker(timePickerState)
        Row {
            Button(
                onClick = onDismissRequest,
                modifier = Modifier.padding(4.dp)
            ) {
                Text(text = "Cancel")
            }
            // The time is passed on before the dialog is dismissed, so the update still runs when
            // the picker state leaves composition.
            Button(
                onClick = {
                    onConfirmation(timeConversion(timePickerState.hour, timePickerState.minute))
                    onDismissRequest()
                },
                modifier = Modifier.padding(4.dp)
            ) {
                Text(text = "OK")
            }
        }
    }
}
