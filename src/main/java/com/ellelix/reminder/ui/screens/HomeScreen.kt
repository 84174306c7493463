/*
 * Builds the home screen. A date line, a ticking clock and the reminder list sit in an upper
 * column, with an ad banner below it. The date, clock and countdown each hold their own remembered
 * state. Each updates it from a LaunchedEffect loop that calls a supplied lambda again and again,
 * so they refresh without help from the caller. The reminder list is read from
 * AppViewModel.getFutureReminderList(context) and reversed. Its first entry drives the countdown,
 * and every entry fills a two-column grid of cards. refreshFlag is passed down as an effect key,
 * so changing it restarts the list and countdown effects.
 */
package com.ellelix.reminder.ui.screens

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.ellelix.reminder.AppViewModel
import com.ellelix.reminder.R
import com.ellelix.reminder.convertTime
import com.ellelix.reminder.data.Reminder
import com.ellelix.reminder.data.TodayDate
import com.ellelix.reminder.millisToDHMS
import com.ellelix.worldazan.data.AppSettings
import kotlinx.coroutines.delay

@Composable
fun HomeScreen(
    appViewModel: AppViewModel,
    appUiState: Reminder,
    appSettings: AppSettings,
    refreshFlag: Boolean,
    context: Context,
    modifier: Modifier = Modifier
) {

    var hour = rememberSaveable { mutableStateOf("") }
    var min = rememberSaveable { mutableStateOf("") }

    // The weights 3f and 1f on the two children split the leftover height 3:1, so the reminder
    // area gets three quarters and the banner one quarter.
    Column(modifier = modifier
        .padding(8.dp)
        .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {

        Column(modifier = modifier
            .weight(3f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A lambda is passed rather than a value, so DateItem can call it again on each
            // refresh instead of keeping the first result.
            DateItem(
                date = { TodayDate() },
            )

            DigitalClock(
                appViewModel = appViewModel,
                time = { System.currentTimeMillis() },
            )



            FutureReminderListView(
                appViewModel = appViewModel,
                refreshFlag = refreshFlag,
                context = context,
            )
        }


        AdmobBanner(modifier = Modifier.padding(8.dp)
            .weight(1f))

    }
}

/**
 * Seeds the state once at first composition, so the first frame already shows a time. The loop
 * then writes a new value every 300 ms, and each write recomposes the Text, so the shown time lags
 * the real one by at most about 300 ms. LaunchedEffect(Unit) starts once and is cancelled when the
 * composable leaves composition, which is the only way the endless loop ends.
 */
@Composable
fun DigitalClock(appViewModel: AppViewModel,
                 time: () -> Long,
                 modifier: Modifier = Modifier) {

    val currentTime = remember { mutableStateOf(time()) }
    LaunchedEffect(Unit) {
        delay(300)
                while (true) {
                    currentTime.value = time()
                    delay(300)
        }
    }
    Text(text = convertTime(currentTime.value),
    style = MaterialTheme.typography.displaySmall)

}



/**
 * Re-reads the date every 300 * 1000 ms, which is 300,000 ms or five minutes. A new day therefore
 * shows up at most about five minutes after it begins. Between reads the remembered TodayDate is
 * shown unchanged as "dayWeek, longGre".
 */
@SuppressLint("SimpleDateFormat")
@Composable
fun DateItem(
    date: () -> TodayDate,
    modifier: Modifier = Modifier ) {

    val currentDate = remember{ mutableStateOf( date() )}

    LaunchedEffect (Unit){
        delay(300*1000)
        while (true) {
            currentDate.value = date()
            delay(300*1000)
        }
    }

    Column(modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally){

        Text(text = "${currentDate.value.dayWeek}, ${currentDate.value.longGre}",
            modifier = Modifier
                .padding(2.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge)
    }
}

/**
 * The list is fetched and reversed on every recomposition, so its order, and which entry counts as
 * first, follows the reverse of the view model's order.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun FutureReminderListView(appViewModel: AppViewModel,
                           refreshFlag: Boolean,
                           context: Context,
                           modifier: Modifier = Modifier ) {
    val coroutineScope = rememberCoroutineScope()

    var reminderList: List<Reminder> = appViewModel.getFutureReminderList(context).reversed()

    LaunchedEffect(refreshFlag) {
        reminderList = appViewModel.getFutureReminderList(context).reversed()
    }

    Column(horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top){

        Column(modifier = Modifier
            .padding(8.dp)
            .width(480.dp)
            .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
            ) {

            // The isNotEmpty check guards first(), which throws NoSuchElementException on an empty
            // list.
            if (reminderList.isNotEmpty()) {
                // Only the first entry of the reversed list gets a countdown.
                CountdownTimer(
                    reminder = reminderList.first(),
                    time = { System.currentTimeMillis() },
                    refreshFlag = refreshFlag,
                    modifier = Modifier.padding(8.dp)
                )

                Text(text = "Upcoming Reminders",
                    modifier = Modifier
                        .width(300.dp)
                        .padding(8.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium)

                // A lazy grid cannot be measured with unbounded height inside a vertically
                // scrolling parent. The fixed 400 dp height gives it a bounded size so it can sit
                // in the verticalScroll column above. GridCells.Fixed(2) always lays out two
                // columns; 150 dp cards fit two across within the 480 dp parent width.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier
                        .padding(8.dp)
                        .height(400.dp)) {
                    items(reminderList) { reminder ->
                        FutureReminderCard(
                            reminder = reminder,
                            refreshFlag
                        )
                    }
                }
            }
            else {
                Text(text = "No Upcoming Reminder",
                    modifier = Modifier
                        .width(300.dp)
                        .padding(8.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium)
            }
        }
    }

}


/**
 * Lays out one reminder as a single row. The weights 1.8, 1.5 and 2 split the width, so the
 * date/time column gets about 34%, the title about 28% and the notes about 38%. The caller's
 * modifier applies to the inner Row, while the Card always uses its own 4 dp padding.
 */
@Composable
fun FutureReminderView(reminder: Reminder,
                       refreshFlag: Boolean,
                       modifier: Modifier = Modifier,){

    Card(modifier = Modifier.padding(4.dp),
        shape = RoundedCornerShape(4.dp)) {

        Row(modifier = modifier
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top) {


            Column(modifier = Modifier
                .weight(1.8f)
                .padding(4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally){

                Text(text = reminder.date,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )

                Text(text = reminder.time,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium)
            }

        Text(text = reminder.title,
            modifier = Modifier
                .padding(4.dp)
                .weight(1.5f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium)

            Text(text = reminder.notes,
                modifier = Modifier
                    .padding(4.dp)
                    .weight(2f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium)
    }
}
}


@Composable
fun FutureReminderCard(reminder: Reminder,
                       refreshFlag: Boolean,
                       modifier: Modifier = Modifier,){

    // A status of 0 gives the surfaceVariant colour, and any other status value gives
    // primaryContainer.
    val cardColor = if (reminder.status == 0) MaterialTheme.colorScheme.surfaceVariant else MaterialTheme.colorScheme.primaryContainer
    val colors = CardDefaults.cardColors(
        containerColor = cardColor,
    )

    val cardElevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    // The card has a fixed size of 150 x 200 dp. Long text is therefore clipped rather than
    // growing the card, and each grid cell has the same footprint.
    ElevatedCard(modifier = modifier
        .size(150.dp, 200.dp)
        .padding(4.dp),
    colors = colors,
        elevation = cardElevation) {

        Column(modifier = Modifier.padding(4.dp),
            verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {

            Row (modifier = Modifier
                .fillMaxWidth()
                .padding(top = 2.dp),
            horizontalArrangement = Arrangement.Absolute.Center,
            verticalAlignment = Alignment.CenterVertically){

                Icon(painter = painterResource(R.drawable.baseline_calendar), contentDescription = null,
                modifier = Modifier.padding(start = 2.dp))

                Text(text = reminder.date,
                    modifier = Modifier.padding(2.dp),
                    style = MaterialTheme.typography.labelSmall)
            }

            Row (modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 2.dp),
                horizontalArrangement = Arrangement.Absolute.Center,
                verticalAlignment = Alignment.Top){

                Icon(painter = painterResource(R.drawable.baseline_time), contentDescription = null,
                    modifier = Modifier.padding(start = 2.dp))

                Text(text = reminder.time,
                    modifier = Modifier.padding(2.dp),
                    style = MaterialTheme.typography.labelSmall)
            }

            // The notes area is capped at 100 dp high inside the 200 dp card.
            Column(horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .padding(2.dp)
                .height(100.dp)){
                Text(text = "Notes:",
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelMedium)

                var notes = reminder.notes

                // Notes longer than 80 characters keep their first 80 plus "...". For example, a
                // 100-character note shows as 83 characters, while a note of exactly 80 is shown
                // unchanged.
                if (notes.length > 80) {
                    notes = reminder.notes.substring(0, 80) + "..."
                }

                Text(text = notes,
                    modifier = Modifier
                        .padding(bottom = 2.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall)
            }

            Row (modifier = Modifier
                .fillMaxWidth()
                .padding(top = 2.dp, bottom = 2.dp),
                horizontalArrangement = Arrangement.Absolute.Center,
                verticalAlignment = Alignment.Top){

                Text(text = "Repeat:",
                    modifier = Modifier.padding(2.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelMedium)

                Text(text = reminder.repeat,
                    modifier = Modifier.padding(2.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall)

            }

        }
    }
}



/**
 * Remaining time is reminder.timeInMillis minus now, plus 1000 ms. For example, a reminder 5,000
 * ms away yields 6,000. The loop recomputes this every 100 ms and restarts whenever refreshFlag
 * changes.
 */
@Composable
fun CountdownTimer(reminder: Reminder,
                   time: () -> Long,
                   refreshFlag: Boolean,
                   modifier: Modifier = Modifier ) {

    val startTime = remember{ mutableLongStateOf(reminder.timeInMillis - time() + 1000) }

    LaunchedEffect(refreshFlag) {
        delay(100)
            while (true){
                startTime.longValue = (reminder.timeInMillis - time() + 1000)
                delay(100)
            }
    }

    // millisToDHMS turns the remaining milliseconds into the four values shown below. The text
    // template uses indices 0 to 3 as days, hours, minutes and seconds.
    val timeInMillis = startTime.longValue
    val timeInDHMS = millisToDHMS(timeInMillis)

    // The fixed 70 dp height keeps the layout from shifting when the countdown text is hidden.
    Column(modifier = modifier
        .height(70.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top){

        // Because of the added 1000 ms, the value only goes negative one second after the reminder
        // time. At that point both lines disappear, leaving the empty 70 dp column.
        if (startTime.longValue >= 0){
            Text(
                text = "Next Reminder in:",
                style = MaterialTheme.typography.bodyMedium
            )

            Text(
                text = "${timeInDHMS[0]} days, ${timeInDHMS[1]} hours, ${timeInDHMS[2]} minutes and ${timeInDHMS[3]} seconds",
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )

        }

    }

}

/**
 * Wraps a classic AdView in Compose. AndroidView calls the factory once to create the view, and it
 * is kept across recompositions.
 */
@Composable
fun AdmobBanner(modifier: Modifier = Modifier ) {
    AndroidView(
        factory = { context ->
            AdView(context).apply {
                // The ad size and ad unit ID must be set before loadAd is called. MEDIUM_RECTANGLE
                // is the 300 x 250 size.
                setAdSize(AdSize.MEDIUM_RECTANGLE)
                adUnitId = "YOUR_AD_UNIT_ID"
                loadAd(AdRequest.Builder().build())
            }
        },
        modifier = modifier.fillMaxWidth()
    )

}
