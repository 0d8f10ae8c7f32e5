/*
 * Schedules per-note reminder alarms through AlarmManager. createReminderIntent builds the
 * broadcast fired at the reminder time. scheduleReminder registers one note as an alarm clock
 * after checking its time and the exact-alarm permission. rescheduleAllReminders walks the stored
 * reminder notes, showing overdue ones at once and re-registering future ones.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.ralreza.app.data.AppDatabase
import com.ralreza.app.data.Note
import com.ralreza.app.ui.MainActivity
import com.ralreza.app.utils.ReminderReceiver

object ReminderScheduler {

    /**
     * The note id is both the request code and the data URI, so each note maps to its own
     * PendingIntent. FLAG_UPDATE_CURRENT makes a repeat call reuse that intent with new extras
     * rather than adding a second one.
     */
    fun createReminderIntent(context: Context, noteId: Long): PendingIntent {
        val intent = Intent(context, ReminderReceiver::class.java).apply {
            action = "com.ralreza.app.ACTION_REMINDER"
            data = Uri.parse("noty://reminder/$noteId")
            putExtra("extra_note_id", noteId)
        }
        return PendingIntent.getBroadcast(
            context,
            noteId.toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Returns false without scheduling in three cases: reminderAt is null, exact alarms are not
     * allowed on API 31 and later, or the time is not in the future (a reminderAt equal to now is
     * rejected).
     */
    fun scheduleReminder(context: Context, note: Note): Boolean {
        val triggerTime = note.reminderAt ?: return false
        val canScheduleExact = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.canScheduleExactAlarms()
        } else {
            true
        }

        if (!canScheduleExact) return false
        if (triggerTime <= System.currentTimeMillis()) return false

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // showIntent opens MainActivity from the system's alarm-clock UI; the broadcast from
        // createReminderIntent is what fires at triggerTime.
        val showIntent = PendingIntent.getActivity(
            context,
            note.id.toInt(),
            Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                data = Uri.parse("noty://reminder/${note.id}")
            },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val fireIntent = createReminderIntent(context, note.id)
        alarmManager.setAlarmClock(
            AlarmManager.AlarmClockInfo(triggerTime, showIntent),
            fireIntent
        )
        return true
    }

    suspend fun rescheduleAllReminders(context: Context) {
        val canScheduleExact = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.canScheduleExactAlarms()
        } else {
            true
        }
        if (!canScheduleExact) return

        val noteDao = AppDatabase.getDatabase(context).noteDao()
        val notificationHelper = NotificationHelper(context)
        // now is read once, so every note in this pass is judged against the same instant.
        val now = System.currentTimeMillis()
        val notes = noteDao.getReminderNotes()

        for (note in notes) {
            // A fired reminder keeps its time (clearReminder only sets reminderFired), so it is skipped.
            val triggerTime = note.reminderAt.takeUnless { note.reminderFired } ?: continue
            // Overdue reminders are shown at once and marked fired, so the next pass skips them.
            if (triggerTime <= now) {
                notificationHelper.showReminder(note)
                noteDao.clearReminder(note.id)
            } else {
                // scheduleReminder repeats the permission and future-time checks; its result is
                // not used here.
                scheduleReminder(context, note)
            }
        }
    }
}
