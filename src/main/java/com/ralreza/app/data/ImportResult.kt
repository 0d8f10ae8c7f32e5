package com.ralreza.app.data

/**
 * What [NoteDao.importNotes] did: the notes it inserted or replaced, with their row ids, and how
 * many incoming notes changed nothing.
 */
data class ImportResult(val imported: List<Note>, val unchanged: Int)
