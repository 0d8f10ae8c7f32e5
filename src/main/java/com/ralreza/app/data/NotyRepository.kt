/*
 * Exposes the note DAO as a live sorted flow plus suspend operations whose outcome is a value
 * rather than an exception. Writes without a natural result report success as a Boolean through
 * the Unit overload of attempt, while insert, the snapshot read and the import return a fallback
 * on failure.
 */
package com.ralreza.app.data

import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow

/**
 * Wrapper over [NoteDao]. Operations are wrapped in [attempt], so a failure is
 * logged and turned into a fallback value instead of an exception. Only
 * [CancellationException], which coroutines need to propagate, is rethrown.
 */
class NotyRepository(private val noteDao: NoteDao) {

    /**
     * A new DAO flow is obtained on each read of this property, and it is not wrapped, so its
     * errors reach the collector.
     */
    val allNotes: Flow<List<Note>>
        get() = noteDao.getAllNotes()

    /**
     * Returns the DAO's row id, or -1 when the insert throws.
     */
    suspend fun insert(note: Note): Long =
        attempt("insert note", default = -1L) { noteDao.insertNote(note) }

    /**
     * Only the id is used, so a note whose other fields differ from the stored row still deletes
     * that row.
     */
    suspend fun delete(note: Note): Boolean = deleteById(note.id)

    suspend fun deleteById(noteId: Long): Boolean =
        attempt("delete note") { noteDao.deleteNoteById(noteId) }

    suspend fun setPinned(noteId: Long, pinned: Boolean): Boolean =
        attempt("set pinned") { noteDao.setPinned(noteId, pinned) }

    suspend fun update(note: Note): Boolean =
        attempt("update note") { noteDao.updateNote(note) }

    suspend fun clearReminder(noteId: Long): Boolean =
        attempt("clear reminder") { noteDao.clearReminder(noteId) }

    // One-shot snapshot; `null` on failure.
    suspend fun allNotesOnce(): List<Note>? =
        attempt("read notes", default = null) { noteDao.getAllNotesOnce() }

    /**
     * Null means the import failed; otherwise the result lists the imported and unchanged notes.
     */
    suspend fun importNotes(
        notes: List<Note>,
        now: Long,
        keepReminders: Boolean,
    ): ImportResult? =
        attempt("import notes", default = null) {
            noteDao.importNotes(
                incoming = notes,
                now = now,
                keepReminders = keepReminders,
            )
        }

    private suspend fun <T> attempt(what: String, default: T, block: suspend () -> T): T =
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Failed to $what", e)
            default
        }

    private suspend fun attempt(what: String, block: suspend () -> Unit): Boolean =
        attempt(what, default = false) {
            block()
            true
        }

    companion object {
        private const val TAG = "NotyRepository"
    }
}
