/*
 * Launches the app under Robolectric at a phone-sized screen and records what its first frame
 * shows, as text on standard output and as a PNG.
 */
package com.ellelix.reminder

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start under Robolectric, its host (README: mvn test -Dtest=AppLauncher): starts
 * MainActivity, prints the texts that its first screen shows and saves a screenshot.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppLauncher {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        composeRule.waitForIdle()
        println("Screen texts:")
        // The unmerged tree keeps each text on its own node, and printTexts walks it depth first,
        // so texts come out in tree order.
        printTexts(composeRule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        val view = composeRule.activity.window.decorView
        // NATIVE graphics mode is what lets drawing into this bitmap produce real pixels; sizes
        // are in pixels.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Resolved against the working directory, so the printed path is complete.
        val file = File("target/screenshot.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }

    private fun printTexts(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  $it") }
        node.children.forEach { printTexts(it) }
    }
}
