/*
 * Robolectric tests that drive export and import on the settings screen through the document
 * picker, then check the notes database. Each test opens settings, and pick answers the started
 * picker with a RESULT_OK intent pointing at b.json, so the app reads or writes that file. The
 * import cases cover a fresh file, the same file twice, unreadable files, and notes that need a
 * notification or an alarm.
 */
package com.ralreza.app

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralreza.app.data.AppDatabase
import com.ralreza.app.data.Note
import com.ralreza.app.data.NotyRepository
import com.ralreza.app.data.backup.NoteBackup
import com.ralreza.app.ui.MainActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class BackupTest {
    private val app = RuntimeEnvironment.getApplication()
    private val repository = NotyRepository(AppDatabase.getDatabase(app).noteDao())
    /**
     * Every picker answer points at this one file: export writes it, and import reads what the
     * test wrote.
     */
    private val file = File(app.filesDir, "b.json")

    /**
     * Fails with a NullPointerException if allNotesOnce gives null.
     */
    private fun stored(): List<Note> = runBlocking { repository.allNotesOnce()!! }

    private fun settings(): MainActivity = startApp().also { it.click("Settings") }

    /** Presses [button], checks the picker it starts, and answers it with [file] as the host would. */
    private fun MainActivity.pick(button: String, action: String) {
        click(button)
        val started = shadowOf(this).nextStartedActivityForResult
        assertEquals(action, started.intent.action)
        // The reply carries RESULT_OK and a data Uri, the two things DocumentContract.parseResult
        // needs to pass the file on.
        shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    private fun MainActivity.import() = pick("Import notes", Intent.ACTION_OPEN_DOCUMENT)

    private val groceries = Note(title = "Groceries", description = "Milk, eggs", createdAt = 1_000)
    private val ideas = Note(title = "Ideas", createdAt = 2_000, isPinned = true)

    @Test
    fun exportWritesEveryNoteToThePickedFile() {
        runBlocking { repository.insert(groceries); repository.insert(ideas) }
        val activity = settings()
        activity.pick("Export notes", Intent.ACTION_CREATE_DOCUMENT)
        activity.shows("Notes exported")
        val read = NoteBackup.decode(file.readText())
        // Compared as sets of (uuid, title), so order does not matter; the size check below
        // catches a duplicated note that a set would hide.
        assertEquals(
            listOf(groceries, ideas).map { it.uuid to it.title }.toSet(),
            read.map { it.uuid to it.title }.toSet(),
        )
        assertEquals(2, read.size)
    }

    @Test
    fun importAddsTheNotesOnceThenFindsNothingNew() {
        file.writeText(NoteBackup.encode(listOf(groceries, ideas)))
        val activity = settings()
        activity.import()
        activity.shows("Imported 2 notes")
        assertEquals(setOf(groceries.uuid, ideas.uuid), stored().map { it.uuid }.toSet())

        // Importing the same file again must keep the count at 2 and report nothing new.
        activity.import()
        activity.shows("Nothing new to import")
        assertEquals(2, stored().size)

        activity.click("Back")
        activity.shows("Groceries")
        activity.shows("Milk, eggs")
        activity.shows("Ideas")
    }

    @Test
    fun importRefusesFilesThatAreNotReadableBackups() {
        runBlocking { repository.insert(groceries) }
        val before = stored()
        val activity = settings()
        // Ordered so that each message differs from the one shown before it.
        val cases = listOf(
            "this is not json" to "This file is not a Noty backup",
            """{"format":"noty-backup","version":2,"notes":[]}""" to "This backup comes from a newer version of Noty",
            """{"format":"other","version":1,"notes":[]}""" to "This file is not a Noty backup",
        )
        for ((text, message) in cases) {
            file.writeText(text)
            activity.import()
            activity.shows(message)
            // The case's text is the failure message, so a failure names the input that changed
            // the stored notes.
            assertEquals(text, before, stored())
        }
    }

    @Test
    fun importedPinnedNoteAndFutureReminderAreArmed() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // One hour ahead, so the imported reminder is still in the future and gets an alarm.
        val at = System.currentTimeMillis() + 3_600_000
        file.writeText(NoteBackup.encode(listOf(ideas, Note(title = "Dentist", reminderAt = at))))
        val activity = settings()
        activity.import()
        activity.shows("Imported 2 notes")

        val pinned = stored().single { it.title == "Ideas" }
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The pinned note's notification is looked up by the note's id as an Int and must carry
        // its title.
        assertEquals("Ideas", shadowOf(notifications.getNotification(pinned.id.toInt())).contentTitle)

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        // Exactly one alarm, at Dentist's time: Ideas has no reminder, so a second alarm fails
        // this check.
        assertEquals(listOf(at), alarms.map { it.triggerAtTime })
        assertEquals(at, stored().single { it.title == "Dentist" }.reminderAt)
    }
}
