package unnamed

import android.content.res.Resources
import com.ralreza.app.R

/** A message for the user, turned into text only where it is shown. */
interface UiMessage {
    fun resolve(resources: Resources): String
}

/** Outcomes of a backup export or import (SettingsViewModel.uiState). */
enum class BackupMessage(private val resId: Int) : UiMessage {
    IMPORT_FAILED(R.string.message_import_failed),
    IMPORT_NOT_A_BACKUP(R.string.message_import_not_a_backup),
    IMPORT_NEWER_VERSION(R.string.message_import_newer_version),
    IMPORT_NOTHING_NEW(R.string.message_import_nothing_new),
    EXPORT_DONE(R.string.message_export_done),
    EXPORT_FAILED(R.string.message_export_failed);

    override fun resolve(resources: Resources): String = resources.getString(resId)
}

/** Why a save or delete of a note did not fully happen (NoteViewModel.failures). */
enum class ReminderFailure(private val resId: Int) : UiMessage {
    DELETE_FAILED(R.string.message_delete_failed),
    UPDATE_FAILED(R.string.message_update_failed),
    // The two that NoteViewModel.reminderFailure() tells apart when a reminder cannot be scheduled.
    EXACT_ALARM_DENIED(R.string.message_reminder_no_permission),
    TIME_PASSED(R.string.message_reminder_time_passed);

    override fun resolve(resources: Resources): String = resources.getString(resId)
}
