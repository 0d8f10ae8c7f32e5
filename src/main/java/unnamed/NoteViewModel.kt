package unnamed

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.os.Build
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import com.ralreza.app.data.AppDatabase
import com.ralreza.app.data.Note
import com.ralreza.app.data.NotyRepository
import java.io.File
import java.io.IOException
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The notes screens' state and actions: saves and deletes go through [NoteReminderTask], and the
 * settings (theme and the two toggles) live in the application's DataStore.
 */
class NoteViewModel(app: Application) {
    @JvmField val context: Context = app
    @JvmField val repository = NotyRepository(AppDatabase.getDatabase(app).noteDao())
    @JvmField val notificationHelper = NotificationHelper(app)
    // Buffered, so NoteReminderTask's emit never suspends while no screen collects.
    @JvmField val failures = MutableSharedFlow<ReminderFailure>(extraBufferCapacity = 8)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val store = SettingsStore.of(app)
    private val dataStore = store.dataStore
    private val settings = store.settings

    @JvmField val themeMode: StateFlow<ThemeMode> = settings
        .map { prefs -> ThemeMode.entries.firstOrNull { it.name == prefs[SettingKeys.themeKey] } ?: ThemeMode.SYSTEM }
        .stateIn(scope, SharingStarted.Eagerly, ThemeMode.SYSTEM)
    @JvmField val primaryToggle: StateFlow<Boolean> = settings
        .map { it[SettingKeys.optionKey] ?: true }
        .stateIn(scope, SharingStarted.Eagerly, true)
    @JvmField val secondaryToggle: StateFlow<Boolean> = settings
        .map { it[SettingKeys.toggleKey] ?: true }
        .stateIn(scope, SharingStarted.Eagerly, true)

    /** Why ReminderScheduler.scheduleReminder refused a note that has a reminder time. */
    fun reminderFailure(): ReminderFailure =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            !(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()
        ) ReminderFailure.EXACT_ALARM_DENIED else ReminderFailure.TIME_PASSED

    /** Inserts a new note; a pinned one or one with a reminder then takes the save path under its new id. */
    fun add(note: Note): Job = scope.launch {
        val id = repository.insert(note)
        if (id == -1L) failures.emit(ReminderFailure.UPDATE_FAILED)
        else if (note.isPinned || note.reminderAt != null) NoteReminderTask(this@NoteViewModel, note.copy(id = id), 1)
    }

    fun save(note: Note): Job = scope.launch { NoteReminderTask(this@NoteViewModel, note, 1) }

    fun delete(note: Note): Job = scope.launch { NoteReminderTask(this@NoteViewModel, note, 0) }

    fun setPinned(note: Note, pinned: Boolean): Job = scope.launch {
        if (!repository.setPinned(note.id, pinned)) failures.emit(ReminderFailure.UPDATE_FAILED)
        else if (pinned) notificationHelper.showPinned(note.copy(isPinned = true))
        else notificationHelper.cancel(note.id.toInt())
    }

    fun setThemeMode(mode: ThemeMode): Job = scope.launch {
        dataStore.edit { it[SettingKeys.themeKey] = mode.name }
    }

    /** Kind 1 writes the primary toggle, kind 2 the secondary one (see RepeatingCollector). */
    fun setToggle(kind: Byte, enabled: Boolean): Job = scope.launch { dataStore.edit(RepeatingCollector(kind, enabled)) }
}

/**
 * One settings DataStore per Application instance: DataStore allows one active instance per file,
 * and a process-wide delegate would outlive an Application (as under Robolectric, one per test).
 */
private class SettingsStore(file: File) {
    val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create { file }

    /**
     * The preferences, read by one collection for all view models: DataStore can lose a write for a
     * collection whose first read overlaps that write, as a new screen's would. An unreadable
     * preferences file reads as empty, so every setting shows its default.
     */
    val settings: StateFlow<Preferences> = dataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .stateIn(CoroutineScope(SupervisorJob() + Dispatchers.IO), SharingStarted.Eagerly, emptyPreferences())

    companion object {
        private val stores = WeakHashMap<Application, SettingsStore>()

        // Where androidx's preferencesDataStoreFile("settings") puts it; resolved here so the store
        // holds no reference to the Application.
        @Synchronized
        fun of(app: Application): SettingsStore =
            stores.getOrPut(app) { SettingsStore(File(app.filesDir, "datastore/settings.preferences_pb")) }
    }
}
