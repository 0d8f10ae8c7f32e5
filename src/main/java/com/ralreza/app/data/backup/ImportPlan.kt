package com.ralreza.app.data.backup

import com.ralreza.app.data.Note

/**
 * The outcome of reconciling an imported backup against what's already in the library. It is a pure
 * function of its inputs.
 *
 * A reminder is carried over only when `keepReminders` is set and it still lies after `now`. Every
 * other reminder is cleared. Inserted notes have their id reset to 0.
 *
 * UUID-keyed: a note with no counterpart locally is inserted, one present and newer is replaced, one
 * present and older is left alone. `incoming` itself can repeat a uuid. Each such group collapses to
 * its newest member before it is counted or considered, so `unchanged + toInsert.size +
 * toReplace.size == incoming.size` holds for any file.
 */
internal data class ImportPlan(
    /** Notes absent from the library, in archive order. */
    val toInsert: List<Note>,
    /** Notes whose uuid is present, each carrying the local row's id and winning over it by `updatedAt`. */
    val toReplace: List<Note>,
    /** Incoming notes that make no change: present, with nothing newer, plus intra-file duplicates shed. */
    val unchanged: Int,
) {
    companion object {
        /**
         * @param keepReminders whether the archive's reminder badges should survive into the library.
         * @param now the clock the past-due ones are judged against.
         */
        fun of(
            incoming: List<Note>,
            existing: List<Note>,
            now: Long,
            keepReminders: Boolean,
        ): ImportPlan {
            // If `existing` repeats a uuid, the last such row is the one looked up.
            val byUuid = existing.associateBy { it.uuid }
            // groupBy keeps first-appearance order, so inserts stay in archive order; on an
            // updatedAt tie maxBy keeps the earliest entry.
            val survivors = incoming
                .groupBy { it.uuid }
                .map { (_, candidates) -> candidates.maxBy { it.updatedAt } }

            val toInsert = mutableListOf<Note>()
            val toReplace = mutableListOf<Note>()
            // Shed duplicates count as unchanged up front; a uuid appearing three times adds 2
            // here.
            var unchanged = incoming.size - survivors.size
            for (note in survivors) {
                // A reminder due exactly at `now` is dropped, as is every reminder when
                // keepReminders is false.
                val reminderAt = note.reminderAt?.takeIf { keepReminders && it > now }
                val imported = note.copy(id = 0, reminderAt = reminderAt)
                val present = byUuid[note.uuid]
                when {
                    present == null -> toInsert += imported
                    // An equal updatedAt is not newer and counts as unchanged; the local id is put
                    // back so the replace targets that row.
                    note.updatedAt > present.updatedAt -> toReplace += imported.copy(id = present.id)
                    else -> unchanged++
                }
            }
            return ImportPlan(toInsert, toReplace, unchanged)
        }
    }
}
