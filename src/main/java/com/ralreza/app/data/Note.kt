package com.ralreza.app.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * One stored note. [id] is the row id (0 until inserted); [uuid] identifies the note across
 * backups.
 */
@Entity(tableName = "notes")
data class Note(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val uuid: String = UUID.randomUUID().toString(),
    val title: String,
    val description: String? = null,
    val type: NoteType = NoteType.NOTE,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = createdAt,
    @ColumnInfo(name = "pinned") val isPinned: Boolean = false,
    @ColumnInfo(name = "reminderTime") val reminderAt: Long? = null,
    val workDeadline: Long? = null,
    val reminderFired: Boolean = false,
)
