/*
 * Implements NoteDao on Room by turning Note objects into rows of the notes table and back. Writes
 * go through three statement adapters that all fill their first eleven placeholders with
 * __bindNote. Reads turn each result row into a Note with __readNote. Suspending calls run through
 * performSuspending on __db: writes inside a transaction, single reads as read-only. getAllNotes
 * instead returns a Flow that re-runs its query when the table changes. NoteType is stored as its
 * constant name in text and converted by two private functions.
 */
package com.ralreza.app.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST"])
internal class NoteDao_Impl(
    private val __db: RoomDatabase,
) : NoteDao {
    /**
     * Adapter used by insertNote. Its OR REPLACE clause lets a note with an existing id overwrite
     * that row instead of failing.
     */
    private val __insertAdapterOfNote: EntityInsertAdapter<Note>

    /**
     * Adapter used by insertNotes. It has the same columns and bind as the one above and differs
     * only in its conflict clause.
     */
    private val __insertAdapterOfNote_1: EntityInsertAdapter<Note>

    /**
     * Adapter shared by updateNote and updateNotes. It rewrites every column of the row whose id
     * matches the note.
     */
    private val __updateAdapterOfNote: EntityDeleteOrUpdateAdapter<Note>

    /**
     * The adapters hold only SQL text and binding code and are built once per DAO instance. The
     * connection is passed to them on each call.
     */
    init {
        this.__insertAdapterOfNote = object : EntityInsertAdapter<Note>() {
            // A zero id is bound as NULL through nullif, so SQLite assigns a fresh rowid. For
            // example, inserting Note(id = 0) into a table whose highest id is 4 stores id 5, and
            // insertNote returns 5. A non-zero id is stored as given, and OR REPLACE makes it
            // replace the row that already has that id.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `notes` (`id`,`uuid`,`title`,`description`,`type`,`createdAt`,`updatedAt`,`pinned`,`reminderTime`,`workDeadline`,`reminderFired`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

            // Delegating to __bindNote makes both insert statements fill the eleven placeholders
            // in the same column order.
            protected override fun bind(statement: SQLiteStatement, entity: Note) =
                __bindNote(statement, entity)
        }
        // Used by insertNotes: the same columns, but OR ABORT makes a clash with an existing id throw.
        this.__insertAdapterOfNote_1 = object : EntityInsertAdapter<Note>() {
            protected override fun createQuery(): String =
                "INSERT OR ABORT INTO `notes` (`id`,`uuid`,`title`,`description`,`type`,`createdAt`,`updatedAt`,`pinned`,`reminderTime`,`workDeadline`,`reminderFired`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: Note) =
                __bindNote(statement, entity)
        }
        this.__updateAdapterOfNote = object : EntityDeleteOrUpdateAdapter<Note>() {
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `notes` SET `id` = ?,`uuid` = ?,`title` = ?,`description` = ?,`type` = ?,`createdAt` = ?,`updatedAt` = ?,`pinned` = ?,`reminderTime` = ?,`workDeadline` = ?,`reminderFired` = ? WHERE `id` = ?"

            // The id is bound twice: at index 1 as the new value and at index 12 in the WHERE
            // clause. Both come from the same field, so an update never moves a row to another id.
            // A note whose id matches no row changes nothing and raises no error.
            protected override fun bind(statement: SQLiteStatement, entity: Note) {
                __bindNote(statement, entity)
                statement.bindLong(index = 12, value = entity.id)
            }
        }
    }

    /**
     * The placeholder indexes here must follow the column order written in all three statements:
     * id, uuid, title, description, type, createdAt, updatedAt, pinned, reminderTime,
     * workDeadline, reminderFired. Reordering a column in one place but not the others would store
     * values in the wrong columns.
     */
    private fun __bindNote(statement: SQLiteStatement, entity: Note) {
        statement.bindLong(index = 1, value = entity.id)
        statement.bindText(index = 2, value = entity.uuid)
        statement.bindText(index = 3, value = entity.title)
        // A null description is bound as SQL NULL rather than text.
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
            statement.bindNull(index = 4)
        } else {
            statement.bindText(index = 4, value = _tmpDescription)
        }
        // The type is stored as text, the NoteType constant's name. __readNote turns it back with
        // __NoteType_stringToEnum.
        statement.bindText(index = 5, value =
            __NoteType_enumToString(_value = entity.type))
        statement.bindLong(index = 6, value = entity.createdAt)
        statement.bindLong(index = 7, value = entity.updatedAt)
        // Booleans are stored as integers, true as 1 and false as 0. __readNote reads any non-zero
        // value as true.
        val _tmp: Int = if (entity.isPinned) 1 else 0
        statement.bindLong(index = 8, value = _tmp.toLong())
        // The reminderAt field goes into the reminderTime column. A null is bound as NULL, so
        // getReminderNotes's IS NOT NULL test leaves the note out unless it has a work deadline.
        val _tmpReminderAt: Long? = entity.reminderAt
        if (_tmpReminderAt == null) {
            statement.bindNull(index = 9)
        } else {
            statement.bindLong(index = 9, value = _tmpReminderAt)
        }
        val _tmpWorkDeadline: Long? = entity.workDeadline
        if (_tmpWorkDeadline == null) {
            statement.bindNull(index = 10)
        } else {
            statement.bindLong(index = 10, value = _tmpWorkDeadline)
        }
        val _tmp_1: Int = if (entity.reminderFired) 1 else 0
        statement.bindLong(index = 11, value = _tmp_1.toLong())
    }

    /**
     * Returns the id SQLite reports for the inserted row. For a zero id this is the newly assigned
     * rowid; otherwise it is the note's own id.
     */
    public override suspend fun insertNote(note: Note): Long = performSuspending(db = __db,
        isReadOnly = false, inTransaction = true) { _connection ->
        val _result: Long = __insertAdapterOfNote.insertAndReturnId(_connection, note)
        _result
    }

    /**
     * The adapter finds the row by the note's id. A note that has not been inserted yet changes
     * nothing.
     */
    public override suspend fun updateNote(note: Note): Unit = performSuspending(db = __db,
        isReadOnly = false, inTransaction = true) { _connection ->
        __updateAdapterOfNote.handle(_connection, note)
    }

    /**
     * Returns one id per note, in list order. A note whose id already exists makes the OR ABORT
     * insert throw instead of replacing the row.
     */
    public override suspend fun insertNotes(notes: List<Note>): List<Long> =
        performSuspending(db = __db, isReadOnly = false, inTransaction = true) { _connection ->
        val _result: List<Long> = __insertAdapterOfNote_1.insertAndReturnIdsList(_connection, notes)
        _result
    }

    /**
     * Each note is updated by its own id inside one transaction. Notes whose ids match no row are
     * passed over.
     */
    public override suspend fun updateNotes(notes: List<Note>): Unit = performSuspending(db = __db,
        isReadOnly = false, inTransaction = true) { _connection ->
        __updateAdapterOfNote.handleMultiple(_connection, notes)
    }

    /**
     * An id with no matching row deletes nothing and raises no error.
     */
    public override suspend fun deleteNoteById(noteId: Long): Unit = performSuspending(db = __db,
        isReadOnly = false, inTransaction = true) { _connection ->
        val _sql: String = "DELETE FROM notes WHERE id = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, noteId)
            _stmt.step()
        }
    }

    /**
     * Only reminderFired becomes 1; reminderTime and workDeadline are kept. The note is therefore
     * still returned by getReminderNotes, and callers tell fired from pending reminders by
     * reminderFired.
     */
    public override suspend fun clearReminder(noteId: Long): Unit = performSuspending(db = __db,
        isReadOnly = false, inTransaction = true) { _connection ->
        val _sql: String = "UPDATE notes SET reminderFired = 1 WHERE id = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, noteId)
            _stmt.step()
        }
    }

    /**
     * Placeholder 1 takes the pinned flag as 1 or 0, and placeholder 2 takes the id. updatedAt and
     * the other columns are left as they are.
     */
    public override suspend fun setPinned(noteId: Long, pinned: Boolean): Unit =
        performSuspending(db = __db, isReadOnly = false, inTransaction = true) { _connection ->
        val _sql: String = "UPDATE notes SET pinned = ? WHERE id = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            val _tmp: Int = if (pinned) 1 else 0
            _stmt.bindLong(_argIndex, _tmp.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, noteId)
            _stmt.step()
        }
    }

    /**
     * Runs the interface's body in one transaction: if any insert or update in it throws, the
     * whole import is rolled back.
     */
    public override suspend fun importNotes(
        incoming: List<Note>,
        now: Long,
        keepReminders: Boolean,
    ): ImportResult = performInTransactionSuspending(__db) {
        // super@NoteDao_Impl reaches the default body declared in NoteDao. A plain importNotes
        // call here would call this override again and never end.
        super@NoteDao_Impl.importNotes(incoming, now, keepReminders)
    }

    public override fun getAllNotes(): Flow<List<Note>> {
        val _sql: String = "SELECT * FROM notes ORDER BY pinned DESC, createdAt DESC, id DESC"
        // The query runs again whenever the notes table changes, so collectors get a new list
        // after each insert, update or delete. Pinned notes come first, then the newest by
        // createdAt; id breaks ties. An empty table emits an empty list.
        return createFlow(db = __db, inTransaction = false, tableNames = arrayOf("notes"))
            { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                val _result: MutableList<Note> = mutableListOf<Note>()
                // step() moves to the next row and returns false after the last one. Each pass
                // therefore turns the current row into one Note.
                while (_stmt.step()) {
                    val _item: Note
                    _item = __readNote(_stmt)
                    _result.add(element = _item)
                }
                _result
            }
        }
    }

    /**
     * LIMIT 1 stops after the first match. If the first step() finds no row, the result is null.
     */
    public override suspend fun getNoteById(noteId: Long): Note? {
        val _sql: String = "SELECT * FROM notes WHERE id = ? LIMIT 1"
        return performSuspending(db = __db, isReadOnly = true, inTransaction = false)
            { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, noteId)
                val _result: Note?
                if (_stmt.step()) {
                    _result = __readNote(_stmt)
                } else {
                    _result = null
                }
                _result
            }
        }
    }

    /**
     * A one-off read with no ORDER BY, so the order of the list is not defined. Unlike getAllNotes
     * it is read once and does not follow later changes.
     */
    public override suspend fun getAllNotesOnce(): List<Note> {
        val _sql: String = "SELECT * FROM notes"
        return performSuspending(db = __db, isReadOnly = true, inTransaction = false)
            { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                val _result: MutableList<Note> = mutableListOf<Note>()
                while (_stmt.step()) {
                    _result.add(element = __readNote(_stmt))
                }
                _result
            }
        }
    }

    /**
     * A note is included if either time column is set, whatever its type or reminderFired value.
     * For example, a WORK note with only a deadline is returned.
     */
    public override suspend fun getReminderNotes(): List<Note> {
        val _sql: String =
            "SELECT * FROM notes WHERE reminderTime IS NOT NULL OR workDeadline IS NOT NULL"
        return performSuspending(db = __db, isReadOnly = true, inTransaction = false)
            { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                val _result: MutableList<Note> = mutableListOf<Note>()
                while (_stmt.step()) {
                    _result.add(element = __readNote(_stmt))
                }
                _result
            }
        }
    }

    /**
     * Reads the current row of a `SELECT *` over notes, finding each column by name.
     */
    private fun __readNote(_stmt: SQLiteStatement): Note {
        // Columns are looked up by name for each row read. getColumnIndexOrThrow throws if the
        // statement lacks one of them, so callers must select every notes column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(stmt = _stmt, name = "id")
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(stmt = _stmt, name = "uuid")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(stmt = _stmt, name = "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(stmt = _stmt, name =
            "description")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(stmt = _stmt, name = "type")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(stmt = _stmt, name = "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(stmt = _stmt, name = "updatedAt")
        // Two column names differ from the Note fields they fill: pinned goes to isPinned and
        // reminderTime goes to reminderAt.
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(stmt = _stmt, name = "pinned")
        val _columnIndexOfReminderAt: Int = getColumnIndexOrThrow(stmt = _stmt, name =
            "reminderTime")
        val _columnIndexOfWorkDeadline: Int = getColumnIndexOrThrow(stmt = _stmt, name =
            "workDeadline")
        val _columnIndexOfReminderFired: Int = getColumnIndexOrThrow(stmt = _stmt, name =
            "reminderFired")
        val _tmpDescription: String?
        if (_stmt.isNull(index = _columnIndexOfDescription)) {
            _tmpDescription = null
        } else {
            _tmpDescription = _stmt.getText(index = _columnIndexOfDescription)
        }
        val _tmpReminderAt: Long?
        if (_stmt.isNull(index = _columnIndexOfReminderAt)) {
            _tmpReminderAt = null
        } else {
            _tmpReminderAt = _stmt.getLong(index = _columnIndexOfReminderAt)
        }
        val _tmpWorkDeadline: Long?
        if (_stmt.isNull(index = _columnIndexOfWorkDeadline)) {
            _tmpWorkDeadline = null
        } else {
            _tmpWorkDeadline = _stmt.getLong(index = _columnIndexOfWorkDeadline)
        }
        // A type text that matches no NoteType constant throws here, which fails the whole query
        // rather than skipping the row.
        return Note(
            id = _stmt.getLong(index = _columnIndexOfId),
            uuid = _stmt.getText(index = _columnIndexOfUuid),
            title = _stmt.getText(index = _columnIndexOfTitle),
            description = _tmpDescription,
            type = __NoteType_stringToEnum(_value = _stmt.getText(index = _columnIndexOfType)),
            createdAt = _stmt.getLong(index = _columnIndexOfCreatedAt),
            updatedAt = _stmt.getLong(index = _columnIndexOfUpdatedAt),
            isPinned = _stmt.getLong(index = _columnIndexOfIsPinned).toInt() != 0,
            reminderAt = _tmpReminderAt,
            workDeadline = _tmpWorkDeadline,
            reminderFired = _stmt.getLong(index = _columnIndexOfReminderFired).toInt() != 0,
        )
    }

    /**
     * The when lists every NoteType constant. Adding a constant needs a branch here and a matching
     * one in __NoteType_stringToEnum.
     */
    private fun __NoteType_enumToString(_value: NoteType): String = when (_value) {
        NoteType.NOTE -> "NOTE"

        NoteType.REMINDER -> "REMINDER"

        NoteType.WORK -> "WORK"
    }

    /**
     * Matching is exact and case-sensitive. For example, "note" or an empty string reaches the
     * else branch and throws IllegalArgumentException.
     */
    private fun __NoteType_stringToEnum(_value: String): NoteType = when (_value) {
        "NOTE" -> NoteType.NOTE

        "REMINDER" -> NoteType.REMINDER

        "WORK" -> NoteType.WORK
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " +
                _value)
    }

    /**
     * Reports that this DAO needs no type converter classes, since NoteType is converted by the
     * two functions above.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
