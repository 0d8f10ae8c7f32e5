package com.ralreza.app.data.backup

import com.ralreza.app.data.Note
import com.ralreza.app.data.NoteType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Note as it appears on disk in a backup. The note id is not part of the
 * format; the UUID identifies a note.
 */
@Serializable
internal data class BackupNote(
    val uuid: String,
    val title: String,
    val description: String? = null,
    val type: String = "NOTE",
    val createdAt: Long,
    val updatedAt: Long = createdAt,
    @SerialName("pinned") val isPinned: Boolean = false,
    val reminderAt: Long? = null
) {
    fun toNote(): Note {
        // An unknown or differently cased type name falls back to NOTE instead of failing the
        // import.
        val parsedType = NoteType.entries.find { it.name == type } ?: NoteType.NOTE
        return Note(
            // id is left at its default.
            uuid = uuid,
            title = title,
            description = description,
            type = parsedType,
            createdAt = createdAt,
            updatedAt = updatedAt,
            isPinned = isPinned,
            reminderAt = reminderAt
        )
    }

    companion object {
        /**
         * Type is stored by enum name, the form toNote matches, so renaming a NoteType entry makes
         * older backups load as NOTE.
         */
        fun from(note: Note) = BackupNote(
            uuid = note.uuid,
            title = note.title,
            description = note.description,
            type = note.type.name,
            createdAt = note.createdAt,
            updatedAt = note.updatedAt,
            isPinned = note.isPinned,
            reminderAt = note.reminderAt
        )
    }
}
