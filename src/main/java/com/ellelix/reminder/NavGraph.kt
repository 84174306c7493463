/*
 * Hosts the app's navigation, mapping four routes to their screens and starting on the Home route.
 * Every screen receives the same view model, reminder state, settings, refresh flag and context
 * from the caller. Only the add screen is also handed the nav controller. All moves between
 * destinations share one fade-plus-vertical-slide animation.
 */
package com.ellelix.reminder

import android.content.Context
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.ellelix.reminder.data.Reminder
import com.ellelix.reminder.ui.screens.AddReminderScreen
import com.ellelix.reminder.ui.screens.HomeScreen
import com.ellelix.reminder.ui.screens.ReminderListScreen
import com.ellelix.reminder.ui.screens.Screens
import com.ellelix.reminder.ui.screens.SettingsScreen
import com.ellelix.worldazan.data.AppSettings

/**
 * Every argument except modifier is forwarded unchanged to the destinations, so the caller owns
 * the state and the single view model that all four screens share.
 */
@Composable
fun SetupNavGraph(
    appUiState: Reminder,
    appViewModel: AppViewModel,
    appSettings: AppSettings,
    navController: NavHostController,
    refreshFlag: Boolean,
    context: Context,
    modifier: Modifier = Modifier
) {
    // No pop transitions are set, so back navigation falls back to these same enter and exit
    // animations. The fade lasts 150 ms and the slide 300 ms, so content is fully opaque halfway
    // through its upward slide. On exit, it is already invisible for the second half of its
    // downward slide.
    NavHost(
        navController = navController,  // navigation controller
        startDestination = Screens.Home.route,  // default screen
        modifier = modifier,  // it is used to modify main modifier
        enterTransition = {
            fadeIn(
                animationSpec = tween(
                    durationMillis = 150,
                    easing = FastOutSlowInEasing
                ),
                initialAlpha = 0.0f
            ) +
                    slideIntoContainer(
                        AnimatedContentTransitionScope.SlideDirection.Up,
                        animationSpec = tween(300, easing = EaseIn)
                    )
        },
        exitTransition = {
            fadeOut(
                animationSpec = tween(
                    durationMillis = 150,
                    easing = FastOutSlowInEasing
                ),
                targetAlpha = 0.0f
            ) +
                    slideOutOfContainer(
                        AnimatedContentTransitionScope.SlideDirection.Down,
                        animationSpec = tween(300, easing = EaseOut)
                    )
        }
    ) {

        // As the start destination, this screen is what appears first when the host is created.
        composable(Screens.Home.route) {
            HomeScreen(
                appViewModel = appViewModel,
                appUiState = appUiState,
                appSettings = appSettings,
                refreshFlag = refreshFlag,
                context = context
            )
        }

        // This is the one destination given navController, so it is the only screen here that can
        // move the back stack itself.
        composable(Screens.Add.route) {
            AddReminderScreen(
                appViewModel = appViewModel,
                appUiState = appUiState,
                appSettings = appSettings,
                navController = navController,
                refreshFlag = refreshFlag,
                context = context
            )
        }

        // Takes the same shared arguments as Home, with no navigation handle.
        composable(Screens.List.route) {
            ReminderListScreen(
                appViewModel = appViewModel,
                appUiState = appUiState,
                appSettings = appSettings,
                refreshFlag = refreshFlag,
                context = context
            )
        }

        // Shares the same appSettings and appViewModel instances that the other screens read.
        composable(Screens.Settings.route) {
            SettingsScreen(
                appViewModel = appViewModel,
                appUiState = appUiState,
                appSettings = appSettings,
                refreshFlag = refreshFlag,
                context = context
            )
        }
    }
}
