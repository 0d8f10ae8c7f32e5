/*
 * Repository tests against a fresh in-memory Room database for each test, so no rows carry from
 * one test to the next. Each test writes through the repository and reads back through both the
 * DAO and the repository's note flow. Together they cover a full write-read cycle, list order and
 * pinning, merging an import by uuid, rollback of a failed import, and the fallback results the
 * repository gives when every query fails.
 */
package com.ralreza.app.data

import androidx.room.Room
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotyRepositoryTest {
    private lateinit var db: AppDatabase
    private lateinit var dao: NoteDao
    private lateinit var repo: NotyRepository

    @Before
    fun setUp() {
        // Room rejects queries on the main thread unless this is set, and these tests make DAO
        // calls straight from the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        dao = db.noteDao()
        repo = NotyRepository(dao)
    }

    @After
    fun tearDown() = db.close()

    /**
     * Gives the note ids in the order of the first list the flow emits.
     */
    private suspend fun ids() = repo.allNotes.first().map { it.id }

    @Test
    fun insertReadUpdateDeleteAndClearReminder() = runBlocking {
        val full = Note(
            uuid = "u1", title = "T", description = "D", type = NoteType.WORK, createdAt = 10,
            updatedAt = 20, isPinned = true, reminderAt = 30, workDeadline = 40, reminderFired = true,
        )
        val id = repo.insert(full)
        assertTrue(id > 0)
        // Every field set on the note reads back unchanged; only the id comes from the insert.
        assertEquals(full.copy(id = id), dao.getNoteById(id))
        assertEquals(listOf(full.copy(id = id)), repo.allNotes.first())
        val plain = Note(title = "P", createdAt = 5)
        val plainId = repo.insert(plain)
        assertEquals(plain.copy(id = plainId), dao.getNoteById(plainId))
        // OR REPLACE: inserting a note under an id that is stored replaces that row.
        assertEquals(plainId, repo.insert(plain.copy(id = plainId, title = "P2")))
        assertEquals("P2", dao.getNoteById(plainId)?.title)

        val edited = full.copy(id = id, title = "T2", description = null, reminderAt = 50, reminderFired = false)
        assertTrue(repo.update(edited))
        assertEquals(edited, dao.getNoteById(id))

        // As checked below, clearing a reminder keeps reminderAt at 50 and sets reminderFired, and
        // the note still comes back from getReminderNotes.
        assertTrue(repo.clearReminder(id))
        val cleared = dao.getNoteById(id)!!
        assertEquals(50L, cleared.reminderAt)
        assertTrue(cleared.reminderFired)
        assertEquals(listOf(id), dao.getReminderNotes().map { it.id })

        assertTrue(repo.delete(edited))
        assertNull(dao.getNoteById(id))
        assertEquals(listOf(plainId), ids())
    }

    @Test
    fun listPinnedFirstThenNewestThenIdAndSetPinned() = runBlocking {
        val old = repo.insert(Note(title = "old", createdAt = 1, isPinned = true))
        val new = repo.insert(Note(title = "new", createdAt = 3))
        val tieA = repo.insert(Note(title = "a", createdAt = 2))
        val tieB = repo.insert(Note(title = "b", createdAt = 2))
        // Pinned notes come first, then newer createdAt, then the larger id. Notes a and b share
        // createdAt 2, and b was inserted later, so b comes before a.
        assertEquals(listOf(old, new, tieB, tieA), ids())

        assertTrue(repo.setPinned(old, false))
        assertTrue(repo.setPinned(tieA, true))
        // Once old is unpinned (createdAt 1) and a is pinned, a leads the list and old drops to
        // the end.
        assertEquals(listOf(tieA, new, tieB, old), ids())
    }

    @Test
    fun importInsertsNewReplacesNewerLeavesOlder() = runBlocking {
        val a = repo.insert(Note(uuid = "a", title = "a", createdAt = 10))
        repo.insert(Note(uuid = "b", title = "b", createdAt = 10))
        val incoming = listOf(
            Note(uuid = "a", title = "a2", createdAt = 10, updatedAt = 20),
            Note(uuid = "b", title = "b-old", createdAt = 5),
            Note(uuid = "c", title = "c", createdAt = 1, reminderAt = 1000),
        )
        // Incoming a carries updatedAt 20 and replaces the stored a. Incoming b is dated 5 against
        // the stored 10, so it is left alone and counted as unchanged. Note c is new and keeps its
        // reminder because keepReminders is true.
        val result = repo.importNotes(incoming, now = 500, keepReminders = true)!!

        assertEquals(1, result.unchanged)
        val stored = repo.allNotesOnce()!!.associateBy { it.uuid }
        // The replaced row keeps the id it was first stored under.
        assertEquals(a, stored.getValue("a").id)
        assertEquals("a2", stored.getValue("a").title)
        assertEquals("b", stored.getValue("b").title)
        assertEquals(1000L, stored.getValue("c").reminderAt)
        // The imported list holds the rows as stored after the import: the new c and the replaced
        // a, but not the unchanged b.
        assertEquals(setOf(stored["a"], stored["c"]), result.imported.toSet())
    }

    @Test
    fun importRollsBackWhenAWriteFails() = runBlocking {
        val a = Note(uuid = "a", title = "a", createdAt = 10)
        val aId = repo.insert(a)
        // Inserts run before the replace; failing the replace must undo them too.
        db.openHelper.writableDatabase.execSQL(
            "CREATE TRIGGER boom BEFORE UPDATE ON notes WHEN NEW.title = 'boom' " +
                "BEGIN SELECT RAISE(ABORT, 'boom'); END",
        )
        val incoming = listOf(
            Note(uuid = "new", title = "n"),
            Note(uuid = "a", title = "boom", createdAt = 10, updatedAt = 20),
        )
        // The trigger aborts the update of a, so the import gives null. The earlier insert of
        // "new" is undone as well, leaving only a.
        assertNull(repo.importNotes(incoming, now = 0, keepReminders = false))
        assertEquals(listOf(a.copy(id = aId)), repo.allNotesOnce())

        // OR ABORT: a clashing id fails the whole batch.
        val clash = runCatching { dao.insertNotes(listOf(Note(title = "x"), Note(id = aId, title = "y"))) }
        assertTrue(clash.isFailure)
        assertEquals(listOf(aId), ids())
    }

    @Test
    fun failuresBecomeFallbackValues() = runBlocking {
        // Every DAO call now fails in SQLite ("no such table").
        db.openHelper.writableDatabase.execSQL("DROP TABLE notes")
        // Each call then falls back: insert gives -1, the boolean operations give false, and the
        // list read and the import give null.
        assertEquals(-1L, repo.insert(Note(title = "x")))
        assertFalse(repo.update(Note(id = 1, title = "x")))
        assertFalse(repo.deleteById(1))
        assertFalse(repo.setPinned(1, true))
        assertFalse(repo.clearReminder(1))
        assertNull(repo.allNotesOnce())
        assertNull(repo.importNotes(listOf(Note(title = "x")), now = 0, keepReminders = false))
    }
}
