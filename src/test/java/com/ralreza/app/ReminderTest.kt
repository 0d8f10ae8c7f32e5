/*
 * Robolectric tests of reminders, from picking a time in the sheet to the alarm, the receiver and
 * the start-up check. Notes are added through the sheet's date and time dialogs or inserted
 * through the repository. Alarms are found by matching the intent ReminderScheduler builds for a
 * note id. Exact alarms are allowed before each test, and at(days) makes one day ahead always
 * future and one day back always past.
 */
package com.ralreza.app

import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.net.Uri
import com.ralreza.app.data.AppDatabase
import com.ralreza.app.data.Note
import com.ralreza.app.data.NotyRepository
import com.ralreza.app.ui.MainActivity
import com.ralreza.app.utils.ReminderReceiver
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import unnamed.AppInitializer
import unnamed.NotificationHelper.Companion.REMINDER_TAG
import unnamed.ReminderScheduler

@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * These are getters, so each use fetches the database and the shadow managers again.
     */
    private val dao get() = AppDatabase.getDatabase(app).noteDao()
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun allowExactAlarms() = ShadowAlarmManager.setCanScheduleExactAlarms(true)

    /** 09:30 local time, [days] from today. */
    private fun at(days: Int) = Calendar.getInstance().apply {
        // at(1) gives tomorrow at 09:30:00.000 local time and at(-1) yesterday at 09:30, whatever
        // the current hour.
        add(Calendar.DAY_OF_MONTH, days)
        set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 30); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }

    /**
     * single throws when no note, or more than one, has the title; callers that poll wrap it in
     * runCatching.
     */
    private fun stored(title: String) = runBlocking { dao.getAllNotesOnce() }.single { it.title == title }
    private fun insert(note: Note) = runBlocking { NotyRepository(dao).insert(note) }
    /**
     * Null when no scheduled alarm's operation equals a freshly built reminder intent for that id.
     */
    private fun alarmFor(id: Long) =
        alarms.scheduledAlarms.firstOrNull { it.operation == ReminderScheduler.createReminderIntent(app, id) }

    /** Waits (idling the main looper) until [done] holds. */
    private fun waitFor(what: String, done: () -> Boolean) {
        // Same five-second limit and 10 ms step as await, for tests that have no activity to poll.
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertTrue("$what never happened", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /** Adds a note through the sheet, its reminder picked on the reminder surface's date and time dialogs. */
    private fun MainActivity.addNote(title: String, time: Calendar) {
        click("New note")
        type("Title", title)
        // Pressing the reminder surface opens the date dialog, and confirming the date opens the
        // time dialog.
        click("No reminder")
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            updateDate(time[Calendar.YEAR], time[Calendar.MONTH], time[Calendar.DAY_OF_MONTH])
            getButton(BUTTON_POSITIVE).performClick()
        }
        await() // the dialog's button reports through the main looper
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
            updateTime(time[Calendar.HOUR_OF_DAY], time[Calendar.MINUTE])
            getButton(BUTTON_POSITIVE).performClick()
        }
        await()
        click("Add")
    }

    @Test
    fun futureReminderIsScheduledAndClearingItCancelsTheAlarm() {
        val time = at(1)
        val activity = startApp()
        activity.addNote("Dentist", time)
        // runCatching covers the moment before the note is saved, when stored throws.
        activity.await("the alarm clock") { runCatching { alarmFor(stored("Dentist").id) }.getOrNull() != null }
        val note = stored("Dentist")
        assertEquals(time.timeInMillis, note.reminderAt)
        // The alarm is an alarm clock whose trigger time equals the picked time to the
        // millisecond.
        assertEquals(time.timeInMillis, alarmFor(note.id)!!.alarmClockInfo!!.triggerTime)

        activity.click("Dentist")
        activity.click("Clear reminder")
        activity.click("Save")
        activity.await("the alarm cancelled") { alarmFor(note.id) == null && stored("Dentist").reminderAt == null }
    }

    @Test
    fun pastReminderIsNotScheduledAndIsClearedWithAMessage() {
        val activity = startApp()
        activity.addNote("Too late", at(-1))
        // Yesterday at 09:30 is past whatever the hour, so the app shows this message and marks
        // the reminder fired instead of scheduling it.
        activity.shows("Reminder not set: that time has already passed")
        val note = stored("Too late")
        activity.await("the reminder cleared") { stored("Too late").reminderFired }
        assertNull(alarmFor(note.id))
    }

    @Test
    fun reminderIntentOpensItsNote() {
        val id = insert(Note(title = "Call mum", reminderAt = at(1).timeInMillis))
        val intent = Intent(app, MainActivity::class.java).setData(Uri.parse("noty://reminder/$id"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        activity.shows("Edit note")
        assertEquals("Call mum", activity.await().find("field", "Title")!!.value)
    }

    @Test
    fun onlyAPendingReminderShowsTheAlarmIcon() {
        insert(Note(title = "Pending", reminderAt = at(1).timeInMillis))
        insert(Note(title = "Fired", reminderAt = at(-1).timeInMillis, reminderFired = true))
        insert(Note(title = "None"))
        val screen = startApp().shows("None")
        // A card counts as marked when a surface has a direct icon child named Rounded.Alarm. Only
        // Pending qualifies: Fired has reminderFired set and None has no reminderAt.
        val marked = screen.all().filter { it.kind == "surface" && it.children.any { n -> n.kind == "icon" && n.text == "Rounded.Alarm" } }
        assertEquals(listOf("Pending"), marked.map { it.texts().first() })
    }

    @Test
    fun receiverShowsTheReminderAndMarksItFired() {
        val id = insert(Note(title = "Call mum", reminderAt = at(1).timeInMillis))
        // The alarm's own intent. Robolectric gives manifest receivers action-only filters, so a
        // broadcast with noty: data never reaches it there; onReceive is called as the system would.
        ReminderReceiver().onReceive(app, shadowOf(ReminderScheduler.createReminderIntent(app, id)).savedIntent)
        // The reminder notification is posted under REMINDER_TAG with the note id as an Int.
        waitFor("the reminder") { notifications.getNotification(REMINDER_TAG, id.toInt()) != null }
        assertEquals("Call mum", notifications.getNotification(REMINDER_TAG, id.toInt())
            .extras.getString("android.title"))
        waitFor("reminderFired") { stored("Call mum").reminderFired }
    }

    @Test
    fun startShowsAnOverdueReminderOnce() {
        // One minute overdue when the initializer runs.
        val id = insert(Note(title = "Overdue", reminderAt = System.currentTimeMillis() - 60_000))
        runBlocking { AppInitializer(app).initialize() }
        assertTrue(notifications.getNotification(REMINDER_TAG, id.toInt()) != null)
        assertTrue(stored("Overdue").reminderFired)

        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        // After cancelAll, a second start must not post the notification again, since the
        // reminderFired set by the first start prevents a repeat.
        runBlocking { AppInitializer(app).initialize() }
        assertNull(notifications.getNotification(REMINDER_TAG, id.toInt()))
    }
}
