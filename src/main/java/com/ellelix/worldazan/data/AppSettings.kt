/*
 * Holds one mutable sound setting as an Int, defaulting to 0.
 */
package com.ellelix.worldazan.data

data class AppSettings(
    var sound: Int = 0
)
