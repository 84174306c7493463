/*
 * Wraps the private preferences file "Reminder" for string values and change listeners.
 */
package com.jaldeto.simplebmi.data

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps string values under string keys in the app's SharedPreferences.
 */
class PreferencesManager(context: Context) {
    private val sharedPreferences = context.getSharedPreferences("Reminder", Context.MODE_PRIVATE)

    fun saveData(key: String, value: String) {
        // apply writes to disk in the background, though loadData sees the new value at once.
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun loadData(key: String, defaultValue: String): String {
        // A value stored under the key as another type makes getString throw.
        return sharedPreferences.getString(key, defaultValue) ?: defaultValue
    }

    fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }
}
