package unnamed

import android.app.Application
import android.net.Uri
import com.ralreza.app.data.NotyRepository
import com.ralreza.app.data.backup.BackupFiles
import com.ralreza.app.data.backup.NoteBackup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The settings screen's backup actions; each outcome is emitted on [uiState] for the screen to show. */
class SettingsViewModel(
    @JvmField val app: Application,
    @JvmField val repository: NotyRepository,
    @JvmField val notifier: NotificationHelper,
) {
    @JvmField val uiState = MutableSharedFlow<UiMessage>(extraBufferCapacity = 8)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** Writes every note to [uri] as a backup file. */
    fun exportNotes(uri: Uri): Job = scope.launch {
        val notes = repository.allNotesOnce()
        val written = notes != null && withContext(Dispatchers.IO) {
            BackupFiles.write(app.contentResolver, uri, NoteBackup.encode(notes))
        }
        uiState.emit(if (written) BackupMessage.EXPORT_DONE else BackupMessage.EXPORT_FAILED)
    }

    /** Merges the backup file at [uri] into the notes (BackupImportJob). */
    fun importNotes(uri: Uri): Job = scope.launch { BackupImportJob(this@SettingsViewModel, uri).run() }
}
