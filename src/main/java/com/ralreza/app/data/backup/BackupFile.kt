package com.ralreza.app.data.backup

import kotlinx.serialization.Serializable

/**
 * On-disk shape of a single-file export: the metadata fields plus the notes
 * array.
 */
@Serializable
internal data class BackupFile(
    val format: String,
    val version: Int,
    val exportedAt: Long = 0,
    val notes: List<BackupNote> = emptyList()
)
