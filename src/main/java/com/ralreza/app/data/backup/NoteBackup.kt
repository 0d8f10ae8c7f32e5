package com.ralreza.app.data.backup

import com.ralreza.app.data.Note
import com.ralreza.app.data.backup.InvalidBackupException.Reason
import kotlinx.serialization.json.Json

/**
 * The file format of a Noty backup, and its codec: [encode] writes one, [decode] reads one, and every
 * decision in between — whether this *is* one, whether it's written for what this build understands —
 * is made before a note is produced. Kept free of IO and of the database.
 */
object NoteBackup {

    /** Carried in every file; what [decode] tells Noty's backups apart from any other JSON. */
    const val FORMAT = "noty-backup"

    /** MIME type of a backup file. */
    const val MIME_TYPE = "application/json"

    /** The newest format version this build reads; files with a higher one are refused. */
    const val VERSION = 1

    // * `prettyPrint` — a backup stays legible in a text editor.
    // * `ignoreUnknownKeys` — keys this version doesn't know are skipped on read.
    // * `encodeDefaults` — every field is written, also when it holds its default value.
    private val json = Json {
        prettyPrint = true
        // Extra keys never fail parsing, not even in foreign JSON; the format check below catches
        // that case.
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    /** Serialises [notes] into a backup document. [exportedAt] is passed in, not read here, so the
        same inputs always produce the same bytes. */
    fun encode(notes: List<Note>, exportedAt: Long = System.currentTimeMillis()): String =
        json.encodeToString(
            BackupFile.serializer(),
            BackupFile(
                format = FORMAT,
                version = VERSION,
                exportedAt = exportedAt,
                notes = notes.map(BackupNote::from),
            ),
        )

    /**
     * Reads [text] back into notes, or throws [InvalidBackupException] naming why not.
     *
     * An empty note list is a *backup* — someone's library really can be empty — so it is not refused.
     */
    fun decode(text: String): List<Note> {
        val backup = try {
            json.decodeFromString(BackupFile.serializer(), text)
        } catch (e: IllegalArgumentException) {
            // The codec's own SerializationException is an IllegalArgumentException too, so malformed
            // JSON and type mismatches both end up here.
            throw InvalidBackupException(Reason.NOT_A_BACKUP, e)
        }
        // Checked before the version, so foreign JSON is reported as NOT_A_BACKUP, never as
        // NEWER_VERSION.
        if (backup.format != FORMAT) throw InvalidBackupException(Reason.NOT_A_BACKUP)
        // Older and equal versions pass; only a higher one is refused, e.g. 2 against VERSION 1.
        if (backup.version > VERSION) throw InvalidBackupException(Reason.NEWER_VERSION)
        // Whitespace-only uuids count as blank too. A single such note refuses the whole file.
        if (backup.notes.any { it.uuid.isBlank() }) {
            // Notes are matched by uuid on import; one without it can't be matched to anything.
            throw InvalidBackupException(Reason.NOT_A_BACKUP)
        }
        // Reached only after every check passes, so a caller never receives part of a refused
        // file.
        return backup.notes.map { it.toNote() }
    }
}
