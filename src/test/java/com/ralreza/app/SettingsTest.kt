/*
 * Robolectric tests of the settings screen, reached from the notes screen. One test checks the
 * listed sections and that Back returns to the list. Another picks the dark theme, reopens the
 * app, and checks that the theme was kept and colours the scaffold. The last turns two switches
 * off, reopens, and checks that both stay off and that an unpinned note's card is dimmed.
 */
package com.ralreza.app

import com.ralreza.app.data.AppDatabase
import com.ralreza.app.data.Note
import com.ralreza.app.data.NotyRepository
import com.ralreza.app.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ScreenNode
import unnamed.ThemeValues

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private fun openSettings() = startApp().apply { click("Settings") }

    /** The switch that follows [label] on the screen. */
    private fun MainActivity.switch(label: String): ScreenNode =
        await(label).all().dropWhile { it.text != label }.first { it.kind == "switch" }

    @Test
    fun settingsShowsItsSectionsAndAbout() {
        val activity = openSettings()
        listOf("Appearance", "Notes", "Backup", "About", "Version 1.0").forEach { activity.shows(it) }
        activity.click("Back")
        activity.shows("New note")
    }

    @Test
    fun chosenThemeIsKeptAndUsed() {
        val dark = ThemeValues(true).colors
        val first = openSettings()
        first.click("Dark")
        first.await("the dark theme") { it.clickable("Dark")!!.color == dark.accentColor }
        val again = openSettings()
        again.await("the dark theme kept") { it.clickable("Dark")!!.color == dark.accentColor }
        assertEquals(dark.screenColor, again.await().all().first { it.kind == "scaffold" }.color)
    }

    @Test
    fun togglesAreKeptAndTheSecondIsUsed() {
        // The note is stored before the app starts, so the notes list holds one unpinned note for
        // the dimming check at the end.
        runBlocking { NotyRepository(AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).noteDao()).insert(Note(title = "Plain")) }
        val activity = openSettings()
        for (label in listOf("Dynamic colours", "Full emphasis for unpinned notes")) {
            assertEquals(true, activity.switch(label).value)
            // A switch node carries no text for clickable to find, so the test calls its change
            // callback directly instead of clicking it.
            activity.switch(label).onValueChange!!.invoke(false)
            activity.await("$label off") { activity.switch(label).value == false }
        }
        val again = openSettings()
        assertEquals(false, again.switch("Dynamic colours").value)
        assertEquals(false, again.switch("Full emphasis for unpinned notes").value)
        again.click("Back")
        // With the secondary toggle off, an unpinned note's card is dimmed.
        val card = again.await("the dimmed card") { it.clickable("Plain") != null }.clickable("Plain")!!
        // Colours are packed with ARGB in the high 32 bits, so shifting right by 56 leaves the
        // alpha byte: an opaque colour gives 0xFF, and half alpha gives about 0x7F.
        assertTrue(card.color ushr 56 < 0xFF)
    }
}
