package com.ralreza.app.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST"])
internal class NoteDao_Impl(
    private val __db: RoomDatabase,
) : NoteDao {
    private val __insertAdapterOfNote: EntityInsertAdapter<Note>

    private val __updateAdapterOfNote: EntityDeleteOrUpdateAdapter<Note>

    init {
        this.__insertAdapterOfNote = object : EntityInsertAdapter<Note>() {
            // A zero id is bound as NULL through nullif, so SQLite assigns a fresh rowid. For
            // example, inserting Note(id = 0) into a table whose highest id is 4 stores id 5, and
            // insertNote returns 5. A non-zero id is stored as given, and OR ABORT makes a clash
            // with an existing id throw.
            protected override fun createQuery(): String =
                "INSERT OR ABORT INTO `notes` (`id`,`title`,`description`,`type`,`timestamp`,`isPinned`) VALUES (nullif(?, 0),?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: Note) {
                statement.bindLong(index = 1, value = entity.id)
                statement.bindText(index = 2, value = entity.title)
                // description is the only nullable column, so it is bound as SQL NULL rather than
                // text.
                val _tmpDescription: String? = entity.description
                if (_tmpDescription == null) {
                    statement.bindNull(index = 3)
                } else {
                    statement.bindText(index = 3, value = _tmpDescription)
                }
                statement.bindText(index = 4, value =
                    __NoteType_enumToString(_value = entity.type))
                statement.bindLong(index = 5, value = entity.timestamp)
                // The boolean is stored as 0 or 1. Readers treat any non-zero value as true.
                val _tmp: Int = if (entity.isPinned) 1 else 0
                statement.bindLong(index = 6, value = _tmp.toLong())
            }
        }
        this.__updateAdapterOfNote = object : EntityDeleteOrUpdateAdapter<Note>() {
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `notes` SET `id` = ?,`title` = ?,`description` = ?,`type` = ?,`timestamp` = ?,`isPinned` = ? WHERE `id` = ?"

            // The id is bound twice: at index 1 as the new value and at index 7 in the WHERE
            // clause. Both come from the same field, so an update never moves a row to another id.
            // A note whose id matches no row changes nothing and raises no error.
            protected override fun bind(statement: SQLiteStatement, entity: Note) {
                statement.bindLong(index = 1, value = entity.id)
                statement.bindText(index = 2, value = entity.title)
                val _tmpDescription: String? = entity.description
                if (_tmpDescription == null) {
                    statement.bindNull(index = 3)
                } else {
                    statement.bindText(index = 3, value = _tmpDescription)
                }
                statement.bindText(index = 4, value =
                    __NoteType_enumToString(_value = entity.type))
                statement.bindLong(index = 5, value = entity.timestamp)
                val _tmp: Int = if (entity.isPinned) 1 else 0
                statement.bindLong(index = 6, value = _tmp.toLong())
                statement.bindLong(index = 7, value = entity.id)
            }
        }
    }

    /**
     * This runs in its own write transaction, so an aborted insert leaves no partial row.
     */
    public override suspend fun insertNote(note: Note): Long = performSuspending(db = __db,
        isReadOnly = false, inTransaction = true) { _connection ->
        val _result: Long = __insertAdapterOfNote.insertAndReturnId(_connection, note)
        _result
    }

    public override suspend fun updateNote(note: Note): Unit = performSuspending(db = __db,
        isReadOnly = false, inTransaction = true) { _connection ->
        __updateAdapterOfNote.handle(_connection, note)
    }

    /**
     * Deleting an id that does not exist removes nothing and does not throw.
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

    public override fun getAllNotes(): Flow<List<Note>> {
        val _sql: String = "SELECT * FROM notes ORDER BY timestamp DESC"
        // The query runs again whenever the notes table changes, so collectors get a new list
        // after each insert, update or delete. Newest timestamps come first. An empty table emits
        // an empty list.
        return createFlow(db = __db, inTransaction = false, tableNames = arrayOf("notes"))
            { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                val _columnIndexOfId: Int = getColumnIndexOrThrow(stmt = _stmt, name = "id")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(stmt = _stmt, name =
                    "title")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(stmt = _stmt,
                    name = "description")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(stmt = _stmt, name = "type")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(stmt = _stmt, name =
                    "timestamp")
                val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(stmt = _stmt, name =
                    "isPinned")
                val _result: MutableList<Note> = mutableListOf<Note>()
                while (_stmt.step()) {
                    val _item: Note
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(index = _columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(index = _columnIndexOfTitle)
                    val _tmpDescription: String?
                    if (_stmt.isNull(index = _columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(index = _columnIndexOfDescription)
                    }
                    val _tmpType: com.ralreza.app.data.NoteType
                    _tmpType =
                        __NoteType_stringToEnum(_value = _stmt.getText(index = _columnIndexOfType))
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(index = _columnIndexOfTimestamp)
                    val _tmpIsPinned: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(index = _columnIndexOfIsPinned).toInt()
                    _tmpIsPinned = _tmp != 0
                    _item =
                        Note(id = _tmpId, title = _tmpTitle, description = _tmpDescription, type =
                        _tmpType, timestamp = _tmpTimestamp, isPinned = _tmpIsPinned)
                    _result.add(element = _item)
                }
                _result
            }
        }
    }

    /**
     * A read-only connection is used outside a transaction. Returns null when no row has this id.
     */
    public override suspend fun getNoteById(noteId: Long): Note? {
        val _sql: String = "SELECT * FROM notes WHERE id = ? LIMIT 1"
        return performSuspending(db = __db, isReadOnly = true, inTransaction = false)
            { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, noteId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(stmt = _stmt, name = "id")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(stmt = _stmt, name =
                    "title")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(stmt = _stmt,
                    name = "description")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(stmt = _stmt, name = "type")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(stmt = _stmt, name =
                    "timestamp")
                val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(stmt = _stmt, name =
                    "isPinned")
                val _result: Note?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(index = _columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(index = _columnIndexOfTitle)
                    val _tmpDescription: String?
                    if (_stmt.isNull(index = _columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(index = _columnIndexOfDescription)
                    }
                    val _tmpType: com.ralreza.app.data.NoteType
                    _tmpType =
                        __NoteType_stringToEnum(_value = _stmt.getText(index = _columnIndexOfType))
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(index = _columnIndexOfTimestamp)
                    val _tmpIsPinned: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(index = _columnIndexOfIsPinned).toInt()
                    _tmpIsPinned = _tmp != 0
                    _result =
                        Note(id = _tmpId, title = _tmpTitle, description = _tmpDescription, type =
                        _tmpType, timestamp = _tmpTimestamp, isPinned = _tmpIsPinned)
                } else {
                    _result = null
                }
                _result
            }
        }
    }

    /**
     * Types are stored by constant name. Renaming a NoteType constant leaves existing rows
     * unreadable, because __NoteType_stringToEnum throws on any text it does not list.
     */
    private fun __NoteType_enumToString(_value: NoteType): String = when (_value) {
        NoteType.NOTE -> "NOTE"

        NoteType.REMINDER -> "REMINDER"

        NoteType.WORK -> "WORK"
    }

    private fun __NoteType_stringToEnum(_value: String): NoteType = when (_value) {
        "NOTE" -> NoteType.NOTE

        "REMINDER" -> NoteType.REMINDER

        "WORK" -> NoteType.WORK
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " +
                _value)
    }

    public companion object {
        /**
         * No external converters are needed, because NoteType is mapped by the private functions
         * below.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
