/*
 * Draws the reminders screen in Jetpack Compose: a scrolling two-column grid of reminder cards
 * above an AdmobBanner. ReminderListScreen splits the height, and ReminderListView reads the list
 * from AppViewModel through getReminderList and sorts it by status. Each entry becomes a
 * ReminderCard, whose delete icon opens a confirmation dialog and only then calls deleteReminder
 * with the reminder's id. StatusView turns the numeric status into an icon, and ReminderCard uses
 * the same status to pick its background color. ReminderView lays one reminder out as a single row
 * whose delete icon calls its callback at once, with no dialog.
 */
package com.ellelix.reminder.ui.screens

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ellelix.reminder.AppViewModel
import com.ellelix.reminder.R
import com.ellelix.reminder.data.Reminder
import com.ellelix.worldazan.data.AppSettings

/**
 * Hosts the list and the banner in one column. Weights are shared among weighted children, so the
 * list gets 3 of 4 parts of the column's height and the banner 1. On a 600dp-tall column that is
 * about 450dp and 150dp, less padding.
 */
@Composable
fun ReminderListScreen(
    appViewModel: AppViewModel,
    appUiState: Reminder,
    appSettings: AppSettings,
    refreshFlag: Boolean,
    context: Context,
    modifier: Modifier = Modifier
){
    Column(
        modifier = modifier
            .padding(8.dp)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The weight is chained onto the caller's modifier. Any size or padding already on that
        // modifier also applies to the list, on top of the outer Column's use of it.
        ReminderListView(
            appViewModel,
            refreshFlag,
            context,
            modifier.weight(3f)
        )
        // Built from a fresh Modifier, so the caller's modifier does not reach the banner.
        AdmobBanner(
            modifier = Modifier
                .padding(8.dp)
                .weight(1f)
        )
    }
}

/**
 * Reads the reminders and shows them as cards whose delete action goes straight to
 * appViewModel.deleteReminder. refreshFlag is the key of the LaunchedEffect below, and it is also
 * passed down to each card.
 */
@Composable
fun ReminderListView(
    appViewModel: AppViewModel,
    refreshFlag: Boolean,
    context: Context,
    modifier: Modifier = Modifier
){
    val coroutineScope = rememberCoroutineScope()
    // The list is read again on every recomposition. sortedByDescending is stable, so statuses [0,
    // 1, 0, 2] come out as [2, 1, 0, 0], and the two 0 entries keep the order they had.
    var reminderList = appViewModel.getReminderList(context).sortedByDescending { it.status }
    // A LaunchedEffect restarts whenever its key changes, so each flip of refreshFlag runs this
    // block again and it re-reads and re-sorts the list.
    LaunchedEffect(refreshFlag){
        reminderList = appViewModel.getReminderList(context).sortedByDescending { it.status }
    }
    // This column scrolls vertically, so every child must have a bounded height in that direction.
    // That is why the grid below gets a fixed height.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A fixed 480dp width holds the grid at two 240dp columns, minus padding, whatever the
        // screen width.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .width(480.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Text(
                text = "All Reminders",
                modifier = Modifier
                    .width(300.dp)
                    .padding(8.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
            // Compose throws when a lazy grid is measured with unbounded height inside a
            // vertically scrolling parent. The fixed 540dp keeps its height bounded, and the grid
            // scrolls its own items inside that space.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .padding(8.dp)
                    .height(540.dp)
            )
            {
                // The callback captures this reminder's id, so a confirmed delete removes only the
                // card that was tapped.
                items(reminderList){ reminder ->
                    ReminderCard(
                        reminder = reminder,
                        onClick = { appViewModel.deleteReminder(reminder.id) },
                        refreshFlag = refreshFlag
                    )
                }
            }
        }
    }
}

/**
 * Lays out one reminder as a single horizontal row. Unlike ReminderCard, its delete icon calls
 * onClick directly with no confirmation step.
 */
@Composable
fun ReminderView(
    reminder: Reminder,
    onClick: () -> Unit,
    refreshFlag: Boolean,
    modifier: Modifier = Modifier
){
    val shape = RoundedCornerShape(4.dp)
    Card(
        modifier = Modifier
            .padding(4.dp),
        shape = shape
    ) {
        // The caller's modifier is applied to this row, not to the Card around it.
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The unweighted delete icon is measured first, and the rest of the width is split by
            // weight. The weights sum to 6.8 (0.5 + 1.8 + 1.5 + 2 + 1), so the notes get 2/6.8,
            // about 29%, and the status icon about 7%.
            StatusView(
                status = reminder.status,
                modifier = Modifier
                    .padding(4.dp)
                    .weight(0.5f)
            )
            Column(
                modifier = Modifier
                    .weight(1.8f)
                    .padding(4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                Text(
                    text = reminder.date,
                    modifier = Modifier,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = reminder.time,
                    modifier = Modifier,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center
                )
            }
            Text(
                text = reminder.title,
                modifier = Modifier
                    .padding(4.dp)
                    .weight(1.5f),
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center
            )
            Text(
                text = reminder.notes,
                modifier = Modifier
                    .padding(4.dp)
                    .weight(2f),
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center
            )
            Text(
                text = reminder.repeat,
                modifier = Modifier
                    .padding(4.dp)
                    .weight(1f),
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center
            )
            // align(Alignment.Top) pins the icon to the top of the row, matching the row's own
            // verticalAlignment.
            Icon(
                painter = painterResource(id = R.drawable.baseline_delete),
                contentDescription = "Delete",
                modifier = Modifier
                    .padding(4.dp)
                    .align(Alignment.Top)
                    .clickable { onClick() }
            )
        }
    }
}

/**
 * Shows one reminder as a 150dp-wide card, with a confirmation dialog guarding the delete
 * callback.
 */
@Composable
fun ReminderCard(
    reminder: Reminder,
    onClick: () -> Unit,
    refreshFlag: Boolean,
    modifier: Modifier = Modifier
){
    // rememberSaveable keeps the dialog flag across configuration changes such as rotation, so an
    // open dialog reappears afterwards.
    var showDeleteDialog by rememberSaveable { mutableStateOf(false) }
    val pendingColor = MaterialTheme.colorScheme.primaryContainer
    // A status of 0 gives surfaceVariant, and any other value gives primaryContainer. The same
    // test in StatusView picks the done icon, so cards with status 0 look muted.
    ElevatedCard(
        modifier = modifier
            .width(150.dp)
            .padding(4.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (reminder.status == 0) MaterialTheme.colorScheme.surfaceVariant else pendingColor,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 2.dp
        )
    ) {
        Column(
            modifier = Modifier
                .padding(4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 2.dp),
                horizontalArrangement = Arrangement.Absolute.Center,
                verticalAlignment = Alignment.CenterVertically
            ){
                Icon(
                    painter = painterResource(id = R.drawable.baseline_calendar),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 2.dp)
                )
                Text(
                    text = reminder.date,
                    modifier = Modifier
                        .padding(2.dp),
                    style = MaterialTheme.typography.labelSmall
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 2.dp),
                horizontalArrangement = Arrangement.Absolute.Center,
                verticalAlignment = Alignment.Top
            ){
                Icon(
                    painter = painterResource(id = R.drawable.baseline_time),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 2.dp)
                )
                Text(
                    text = reminder.time,
                    modifier = Modifier
                        .padding(2.dp),
                    style = MaterialTheme.typography.labelSmall
                )
            }
            // The fixed 120dp height reserves the same notes area on every card. That keeps cards
            // of equal height in the grid however long the notes are.
            Column(
                modifier = Modifier
                    .padding(2.dp)
                    .height(120.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Notes:",
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .fillMaxWidth(),
                    style = MaterialTheme.typography.labelMedium,
                    textAlign = TextAlign.Center
                )
                // Long notes are cut to 100 characters
                var notes = reminder.notes
                // Only notes longer than 100 characters are cut. A 150-character note shows its
                // first 100 characters plus "...", which is 103 in all, while a note of exactly
                // 100 is shown unchanged.
                if (reminder.notes.length > 100) {
                    notes = reminder.notes.substring(0, 100) + "..."
                }
                Text(
                    text = notes,
                    modifier = Modifier
                        .padding(bottom = 2.dp)
                        .fillMaxWidth(),
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Center
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp, bottom = 4.dp),
                horizontalArrangement = Arrangement.Absolute.Center,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Repeat:",
                    modifier = Modifier
                        .padding(2.dp),
                    style = MaterialTheme.typography.labelMedium,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = reminder.repeat,
                    modifier = Modifier
                        .padding(2.dp),
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Center
                )
            }
            // Arrangement.End pushes the delete icon to the trailing edge of the card.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Tapping only opens the dialog. The deletion itself waits for the confirm button
                // below.
                Icon(
                    painter = painterResource(id = R.drawable.baseline_delete),
                    contentDescription = "Delete",
                    modifier = Modifier
                        .padding(2.dp)
                        .clickable { showDeleteDialog = true }
                )
            }
        }
    }
    // The dialog is declared outside the ElevatedCard but inside this composable, so its open
    // state belongs to this card alone.
    if (showDeleteDialog) {
        // Confirm runs onClick first and then closes the dialog. Cancel and a dismiss from outside
        // the dialog only close it, leaving the reminder in place.
        AlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        onClick()
                        showDeleteDialog = false
                    }
                ) {
                    Text(text = "Delete")
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { showDeleteDialog = false }
                ) {
                    Text(text = "Cancel")
                }
            },
            title = {
                Text(text = "Delete Reminder")
            },
            text = {
                Text(text = "Are you sure you want to delete this reminder?")
            }
        )
    }
}

/**
 * Chooses between two drawables by status: only 0 gives baseline_done, and every other value,
 * negative ones included, gives baseline_notdone. With contentDescription null, accessibility
 * services skip the icon.
 */
@Composable
fun StatusView(
    status: Int,
    modifier: Modifier = Modifier
){
    Icon(
        painter = painterResource(
            id =
            if (status == 0){
                R.drawable.baseline_done
            }
            else{
                R.drawable.baseline_notdone
            }
        ),
        contentDescription = null,
        modifier = modifier
    )
}
