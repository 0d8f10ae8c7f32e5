/*
 * Robolectric tests of the notes list and the note sheet, covering adding, a blank title, editing,
 * pinning, deleting and a failed save. Each is checked on screen and in the database or the shadow
 * notification and alarm managers. Notes are typed into the sheet or inserted through
 * NotyRepository before the app starts, and the app is driven with startApp, click, type and
 * await.
 */
package com.ralreza.app

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import com.ralreza.app.data.AppDatabase
import com.ralreza.app.data.Note
import com.ralreza.app.data.NotyRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class NotesScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val repository = NotyRepository(AppDatabase.getDatabase(app).noteDao())
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun stored() = runBlocking { repository.allNotesOnce()!! }

    @Test
    fun addNoteThroughTheSheet() {
        val activity = startApp()
        activity.click("New note")
        activity.type("Title", "Groceries")
        activity.type("Note", "Milk")
        // Turns the sheet's first switch on; the stored note ending with isPinned true shows that
        // this switch is the pin toggle.
        activity.await().all().first { it.kind == "switch" }.onValueChange!!.invoke(true)
        activity.click("Add")
        activity.shows("Groceries")
        activity.shows("Milk")
        assertEquals(listOf(Triple("Groceries", "Milk", true)), stored().map { Triple(it.title, it.description, it.isPinned) })
        // Polled rather than checked at once, within await's five seconds.
        activity.await("the pinned notification") { notifications.allNotifications.size == 1 }
    }

    @Test
    fun blankTitleWarnsAndStoresNothing() {
        val activity = startApp()
        activity.click("New note")
        activity.type("Note", "No title")
        activity.click("Add")
        activity.shows("The title can't be empty")
        assertTrue(stored().isEmpty())
    }

    @Test
    fun editTitleChangesTheCard() {
        val june15 = 1_592_222_400_000L // 2020-06-15 12:00 UTC, the same date in every time zone
        runBlocking { repository.insert(Note(title = "Old", createdAt = 1, updatedAt = june15)) }
        val activity = startApp()
        activity.shows("June 15, 2020") // an old note's card gives its date, month in full
        activity.click("Old")
        activity.shows("Edit note")
        activity.type("Title", "New")
        activity.click("Save")
        // Both conditions must hold, so a screen still showing the old title beside the new one
        // fails.
        activity.await("the edited card") { "New" in it.texts() && "Old" !in it.texts() }
        // Saving must move updatedAt past the inserted value.
        assertTrue(stored().single().updatedAt > june15)
    }

    @Test
    fun pinKeepsANotificationAndUnpinRemovesIt() {
        runBlocking { repository.insert(Note(title = "Keys")) }
        val activity = startApp()
        // Pressing Pin closes the card menu, so More is pressed again to reach Unpin.
        activity.click("More")
        activity.click("Pin")
        activity.await("the pinned notification") { notifications.allNotifications.size == 1 }
        assertTrue(stored().single().isPinned)
        activity.click("More")
        activity.click("Unpin")
        activity.await("no notification") { notifications.allNotifications.isEmpty() }
    }

    @Test
    fun deleteRemovesCardNotificationAndAlarm() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val reminder = System.currentTimeMillis() + 3_600_000
        // insert returns the new row's id, used at the end to check that the row is gone.
        val id = runBlocking { repository.insert(Note(title = "Old plan", isPinned = true, reminderAt = reminder)) }
        val activity = startApp()
        activity.click("Old plan")
        // The row was inserted outside the app, and the test relies on saving it unchanged through
        // the editor to post the notification and arm the alarm.
        activity.click("Save")
        activity.await("the pinned notification") { notifications.allNotifications.size == 1 }
        activity.await("the alarm") { alarms.scheduledAlarms.size == 1 }
        activity.click("Old plan")
        activity.click("Delete")
        activity.await("no card") { "Old plan" !in it.texts() }
        activity.await("no notification") { notifications.allNotifications.isEmpty() }
        activity.await("no alarm") { alarms.scheduledAlarms.isEmpty() }
        assertTrue(stored().none { it.id == id })
    }

    @Test
    fun failedSaveIsReported() {
        runBlocking { repository.insert(Note(title = "Doomed")) }
        val activity = startApp()
        // The trigger is added after startApp, so the list still loads, but any UPDATE on notes
        // now aborts and Save must report the failure.
        AppDatabase.getDatabase(app).openHelper.writableDatabase
            .execSQL("CREATE TRIGGER refuse BEFORE UPDATE ON notes BEGIN SELECT RAISE(ABORT, 'refused'); END")
        activity.click("Doomed")
        activity.click("Save")
        activity.shows("The note could not be saved")
    }
}
