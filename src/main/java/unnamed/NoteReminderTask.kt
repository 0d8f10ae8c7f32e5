/*
 * Applies a note change for the view model: mode 0 deletes the note, and any other mode updates
 * it. After a successful delete, it clears the note's notification and cancels its reminder alarm.
 * After a successful update, it shows or clears the pinned notification and then cancels,
 * reschedules or drops the reminder. A failed repository call emits a failure to the view model
 * instead.
 */
package unnamed

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralreza.app.data.Note
import com.ralreza.app.data.NotyRepository
import com.ralreza.app.utils.ReminderReceiver

suspend fun NoteReminderTask(viewModel: NoteViewModel, note: Note, mode: Byte) {
    val notificationHelper = viewModel.notificationHelper
    val context: Context = viewModel.context
    val repository: NotyRepository = viewModel.repository
    if (mode.toInt() == 0) {
        if (!repository.delete(note)) {
            viewModel.failures.emit(ReminderFailure.DELETE_FAILED)
        } else {
            notificationHelper.cancel(note.id.toInt())
            val id = note.id
            val alarmManager = context.getSystemService("alarm") as AlarmManager
            val intent = Intent(context, ReminderReceiver::class.java)
            intent.action = "com.ralreza.app.ACTION_REMINDER"
            intent.data = Uri.parse("noty://reminder/$id")
            intent.putExtra("extra_note_id", id)
            // PendingIntent matching uses the action and the per-note data URI, and the note id
            // narrowed to Int serves as the request code, so each note has its own alarm to
            // cancel.
            val broadcast = PendingIntent.getBroadcast(
                context,
                id.toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            alarmManager.cancel(broadcast)
            (notificationHelper.notificationManager as NotificationManager).cancel(note.id.toInt())
            return
        }
        return
    }
    if (!repository.update(note)) {
        viewModel.failures.emit(ReminderFailure.UPDATE_FAILED)
    } else {
        if (!note.isPinned) {
            notificationHelper.cancel(note.id.toInt())
        } else {
            notificationHelper.showPinned(note)
        }
        // With no reminder time, any pending alarm is cancelled; otherwise a failed schedule
        // clears the stored reminder and reports a failure.
        if (note.reminderAt == null) {
            val alarmManager = context.getSystemService("alarm") as AlarmManager
            alarmManager.cancel(ReminderScheduler.createReminderIntent(context, note.id))
        } else if (ReminderScheduler.scheduleReminder(context, note)) {
            return
        } else {
            repository.clearReminder(note.id)
            viewModel.failures.emit(viewModel.reminderFailure())
        }
    }
}
