/*
 * Reads a backup file chosen by URI on the IO dispatcher, decodes it on the Default dispatcher,
 * and imports the notes through the view model's repository. It then updates each imported note's
 * pinned notification and reminder alarm. Each early return and the normal end emit exactly one
 * message to uiState.
 */
package unnamed

import android.app.AlarmManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import com.ralreza.app.R
import com.ralreza.app.data.backup.BackupFiles
import com.ralreza.app.data.backup.InvalidBackupException
import com.ralreza.app.data.backup.NoteBackup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Imports the notes of a backup file through [SettingsViewModel], updates their notifications and
 * reminders, and emits the outcome.
 */
class BackupImportJob(val viewModel: SettingsViewModel, val uri: Uri) {
    suspend fun run() {
        val app = viewModel.app
        val bytes = withContext(Dispatchers.IO) { BackupFiles.read(app.contentResolver, uri) }
        // A failed read gets the generic failure message, which is also used when the repository
        // import returns null.
        if (bytes == null) {
            viewModel.uiState.emit(BackupMessage.IMPORT_FAILED)
            return
        }
        val notes = try {
            withContext(Dispatchers.Default) {
                NoteBackup.decode(bytes)
            }
        } catch (e: InvalidBackupException) {
            Log.w("BackupViewModel", "Rejected backup file", e)
            viewModel.uiState.emit(
                when (e.reason) {
                    InvalidBackupException.Reason.NOT_A_BACKUP -> BackupMessage.IMPORT_NOT_A_BACKUP
                    InvalidBackupException.Reason.NEWER_VERSION -> BackupMessage.IMPORT_NEWER_VERSION
                }
            )
            return
        }
        // Reminders are kept only if they can be rescheduled. That is always true below API 31
        // (S); from S on, it depends on whether exact alarms are currently allowed.
        val result = viewModel.repository.importNotes(
            notes = notes,
            now = System.currentTimeMillis(),
            keepReminders = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                (app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms(),
        )
        if (result == null) {
            viewModel.uiState.emit(BackupMessage.IMPORT_FAILED)
            return
        }
        // Pinned notes get their notification shown, and unpinned ones have any notification
        // cancelled by id converted to Int.
        result.imported.forEach { note ->
            if (note.isPinned) viewModel.notifier.showPinned(note) else viewModel.notifier.cancel(note.id.toInt())
            if (note.reminderAt == null) {
                val alarmManager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                alarmManager.cancel(ReminderScheduler.createReminderIntent(app, note.id))
            } else if (!ReminderScheduler.scheduleReminder(app, note)) {
                viewModel.repository.clearReminder(note.id)
            }
        }
        // An empty imported list yields IMPORT_NOTHING_NEW; otherwise the plural message receives
        // the count, e.g. 3 imported notes gives 3.
        viewModel.uiState.emit(
            if (result.imported.isEmpty()) BackupMessage.IMPORT_NOTHING_NEW
            else CountMessage(R.plurals.message_imported, result.imported.size)
        )
    }
}
