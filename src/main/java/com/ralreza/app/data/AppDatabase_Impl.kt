/*
 * Implements AppDatabase for Room around a single notes table. Room asks createOpenDelegate for
 * the open delegate when the file opens. On a new file it creates the notes table and the identity
 * row. On every open it checks the stored table against the columns declared here and starts the
 * invalidation tracker, so observers of notes hear about writes. noteDao hands out one
 * NoteDao_Impl, built lazily on this database. No migrations or auto migrations are supplied.
 */
package com.ralreza.app.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.Lazy
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
    /**
     * Lazy, so NoteDao_Impl is built on the first noteDao call, and every later call returns that
     * same instance.
     */
    private val _noteDao: Lazy<NoteDao> = lazy {
        NoteDao_Impl(this)
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // Room compares the identity hash stored in room_master_table with this one when the file
        // opens; a schema change without a version bump fails there instead of reading bad rows.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
            "559a2029b9dedb02a797551c556f1368", "559a2029b9dedb02a797551c556f1368") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // The columns mirror Note's fields. Booleans are stored as INTEGER, isPinned as
                // pinned and reminderAt as reminderTime, and only the nullable Kotlin fields lack
                // NOT NULL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `type` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `pinned` INTEGER NOT NULL, `reminderTime` INTEGER, `workDeadline` INTEGER, `reminderFired` INTEGER NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // The master table keeps one row, with id 42, and INSERT OR REPLACE overwrites it
                // rather than adding a second.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '559a2029b9dedb02a797551c556f1368')")
            }

            public override fun dropAllTables(connection: SQLiteConnection) {
                // Only notes is dropped; room_master_table is left in place.
                connection.execSQL("DROP TABLE IF EXISTS `notes`")
            }

            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                // Sets up change tracking on this connection, so writes to notes reach the
                // observers registered through createInvalidationTracker.
                internalInitInvalidationTracker(connection)
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
                // Runs before any migration step on this connection.
                dropFtsSyncTriggers(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            public override fun onValidateSchema(connection: SQLiteConnection):
                RoomOpenDelegate.ValidationResult {
                // Expected shape of notes: the third argument is NOT NULL and the fourth the
                // primary key position. Only id has position 1, and description, reminderTime and
                // workDeadline are the nullable ones.
                val _columnsNotes: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsNotes.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsNotes.put("uuid", TableInfo.Column("uuid", "TEXT", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsNotes.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsNotes.put("description", TableInfo.Column("description", "TEXT", false, 0,
                    null, TableInfo.CREATED_FROM_ENTITY))
                _columnsNotes.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsNotes.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsNotes.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsNotes.put("pinned", TableInfo.Column("pinned", "INTEGER", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsNotes.put("reminderTime", TableInfo.Column("reminderTime", "INTEGER", false,
                    0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsNotes.put("workDeadline", TableInfo.Column("workDeadline", "INTEGER", false,
                    0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsNotes.put("reminderFired", TableInfo.Column("reminderFired", "INTEGER", true,
                    0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysNotes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesNotes: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoNotes: TableInfo = TableInfo("notes", _columnsNotes, _foreignKeysNotes,
                    _indicesNotes)
                // Reads the table's real columns, foreign keys and indices from the open file, so
                // equals compares them in full with the expected TableInfo.
                val _existingNotes: TableInfo = read(connection, "notes")
                if (!_infoNotes.equals(_existingNotes)) {
                    // A mismatch reports both descriptions, expected first and found second, and
                    // the database does not open.
                    return RoomOpenDelegate.ValidationResult(false, """notes(com.ralreza.app.data.Note).
                        | Expected:
                        |""".trimMargin() + _infoNotes + """
                        |
                        | Found:
                        |""".trimMargin() + _existingNotes)
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // notes is the only observed table; there are no shadow tables and no views.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "notes")
    }

    public override fun clearAllTables() {
        // false: there are no foreign keys to handle, so clearing just deletes every row of notes.
        super.performClear(false, "notes")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // NoteDao's required converter classes are listed by NoteDao_Impl itself.
        _typeConvertersMap.put(NoteDao::class, NoteDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        // Empty, like createAutoMigrations below, because the schema is at version 1.
        return _autoMigrationSpecsSet
    }

    public override
        fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
        List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    public override fun noteDao(): NoteDao = _noteDao.value
}
