package com.ralreza.app.data.backup

/**
 * The file handed to Import isn't a backup this app can read: not JSON, someone else's JSON, or a
 * format newer than this build knows. Thrown before a single note is produced.
 */
class InvalidBackupException(
    val reason: Reason,
    cause: Throwable? = null,
) : Exception("Not a readable Noty backup: $reason", cause) {

    /**
     * Separates the two refusals: NEWER_VERSION is a file from a later build, NOT_A_BACKUP covers
     * everything else.
     */
    enum class Reason {
        /** Unparseable, or JSON without Noty's format marker, or a note with a blank uuid. */
        NOT_A_BACKUP,

        /** Written with a newer format version than this build reads. */
        NEWER_VERSION,
    }
}
