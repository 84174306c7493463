/*
 * Hosts the whole Compose UI: a bottom bar of four tabs over the navigation graph that
 * SetupNavGraph builds. The view model's form, settings and refresh flows are collected as state
 * and handed down, so any new value recomposes the screens.
 */
package com.ellelix.reminder

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.ellelix.reminder.ui.screens.Screens

class MainActivity : ComponentActivity() {
    // Made with this activity's own application: the default factory keeps the first one it saw.
    private val appViewModel: AppViewModel by viewModels {
        // The lambda runs only when the activity's ViewModelStore has no AppViewModel yet, so a
        // rotation keeps the same instance and its form.
        viewModelFactory { initializer { AppViewModel(application) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A reminder's notification needs this permission from Android 13 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Asked on every onCreate, so also after each rotation; Android shows no dialog once
            // the permission is granted.
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
        }
        // The labels are the texts the tests click, and each Triple is split into label, icon and
        // screen below.
        val navigationItems = listOf(
            Triple("Home", Icons.Filled.Home, Screens.Home),
            Triple("Add", Icons.Filled.Add, Screens.Add),
            Triple("List", Icons.AutoMirrored.Filled.List, Screens.List),
            Triple("Settings", Icons.Filled.Settings, Screens.Settings)
        )
        setContent {
            val appUiState by appViewModel.uiState.collectAsState()
            val appSettings by appViewModel.appSettings.collectAsState()
            // The flag's value carries no meaning of its own: each flip is a change, and each
            // change recomposes the screens that take it.
            val refreshFlag by appViewModel.refreshFlag.collectAsState()
            val navController = rememberNavController()
            // Null until the graph has a destination; then no tab shows as selected.
            val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
            MaterialTheme {
                Scaffold(
                    bottomBar = {
                        NavigationBar {
                            navigationItems.forEach { (label, icon, screen) ->
                                NavigationBarItem(
                                    selected = currentRoute == screen.route,
                                    onClick = {
                                        navController.navigate(screen.route) {
                                            // Popping back to Home keeps at most Home under the
                                            // chosen tab: after Home, Add, List the stack holds
                                            // Home and List, so Back returns to Home.
                                            // launchSingleTop stops a tap on the current tab from
                                            // stacking a second copy of it.
                                            popUpTo(Screens.Home.route)
                                            launchSingleTop = true
                                        }
                                    },
                                    icon = { Icon(icon, contentDescription = null) },
                                    label = { Text(label) }
                                )
                            }
                        }
                    }
                ) { padding ->
                    SetupNavGraph(
                        appUiState = appUiState,
                        appViewModel = appViewModel,
                        appSettings = appSettings,
                        navController = navController,
                        refreshFlag = refreshFlag,
                        context = this@MainActivity,
                        modifier = Modifier.padding(padding)
                    )
                }
            }
        }
    }
}
