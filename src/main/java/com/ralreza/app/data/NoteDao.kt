package com.ralreza.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ralreza.app.data.backup.ImportPlan
import kotlinx.coroutines.flow.Flow

@Dao
interface NoteDao {
    /**
     * Pinned notes first, then newest; id breaks ties when createdAt is equal so the order stays
     * stable.
     */
    @Query("SELECT * FROM notes ORDER BY pinned DESC, createdAt DESC, id DESC")
    fun getAllNotes(): Flow<List<Note>>

    @Query("SELECT * FROM notes WHERE id = :noteId")
    suspend fun getNoteById(noteId: Long): Note?

    @Query("SELECT * FROM notes")
    suspend fun getAllNotesOnce(): List<Note>

    @Query("SELECT * FROM notes WHERE reminderTime IS NOT NULL OR workDeadline IS NOT NULL")
    suspend fun getReminderNotes(): List<Note>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNote(note: Note): Long

    /**
     * ABORT makes a duplicate key throw, rolling back the whole import transaction.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertNotes(notes: List<Note>): List<Long>

    @Update
    suspend fun updateNotes(notes: List<Note>)

    @Update
    suspend fun updateNote(note: Note)

    @Query("DELETE FROM notes WHERE id = :noteId")
    suspend fun deleteNoteById(noteId: Long)

    /**
     * Only marks the reminder as fired; reminderTime stays, so the note still matches
     * getReminderNotes.
     */
    @Query("UPDATE notes SET reminderFired = 1 WHERE id = :noteId")
    suspend fun clearReminder(noteId: Long)

    @Query("UPDATE notes SET pinned = :pinned WHERE id = :noteId")
    suspend fun setPinned(noteId: Long, pinned: Boolean)

    /**
     * Merges [incoming] into the stored notes in one transaction and reports
     * the outcome. [ImportPlan] decides which notes are inserted, which replace
     * existing ones and which are unchanged; inserted notes are returned with
     * the row ids the database assigned to them.
     */
    @Transaction
    suspend fun importNotes(
        incoming: List<Note>,
        now: Long,
        keepReminders: Boolean,
    ): ImportResult {
        // Read inside the transaction, so the plan matches the rows written below.
        val plan = ImportPlan.of(incoming, getAllNotesOnce(), now, keepReminders)
        val inserted = insertNotes(plan.toInsert)
        updateNotes(plan.toReplace)
        // Pair each inserted note with the id returned for it.
        val added = plan.toInsert.iterator()
        val ids = inserted.iterator()
        // Room returns ids in input order; stopping at the shorter list avoids
        // NoSuchElementException.
        val imported = buildList(minOf(plan.toInsert.size, inserted.size)) {
            while (added.hasNext() && ids.hasNext()) add(added.next().copy(id = ids.next()))
        }
        return ImportResult(imported = imported + plan.toReplace, unchanged = plan.unchanged)
    }
}
