package com.ralreza.app.data.backup

import android.content.ContentResolver
import android.net.Uri
import android.util.Log
import java.io.IOException
import java.io.Reader

/** Raw text I/O for backup files over the content resolver. */
object BackupFiles {

    private const val TAG = "BackupFiles"

    // Hard ceiling on how much text read() loads into memory (~10 MB of text).
    private const val MAX_CHARS = 10_000_000

    /**
     * Reads the file's text, or null when it can't be read OR exceeds
     * [MAX_CHARS] (too large a payload is treated like an unreadable one).
     * Reading is capped incrementally so an oversized file is rejected
     * without being fully materialized.
     */
    fun read(resolver: ContentResolver, uri: Uri): String? = try {
        resolver.openInputStream(uri)?.bufferedReader(Charsets.UTF_8)
            ?.use { it.readCapped(MAX_CHARS) }
    } catch (e: IOException) {
        Log.e(TAG, "Failed to read backup", e); null
    } catch (e: SecurityException) {
        Log.e(TAG, "No access to the backup file", e); null
    }

    /** Writes text to the file; true on success, false when no stream could be opened. */
    fun write(resolver: ContentResolver, uri: Uri, text: String): Boolean = try {
        // Mode "wt" truncates the target, so a shorter export leaves no tail of an older file
        // behind.
        resolver.openOutputStream(uri, "wt")?.bufferedWriter(Charsets.UTF_8)
            ?.use { it.write(text) } != null
    } catch (e: IOException) {
        Log.e(TAG, "Failed to write backup", e); false
    } catch (e: SecurityException) {
        Log.e(TAG, "No access to the backup file", e); false
    }

    // Reads chars in chunks, bailing out (returns null) as soon as the total
    // exceeds the cap rather than buffering the whole payload first.
    internal fun Reader.readCapped(maxChars: Int): String? {
        val sb = StringBuilder()
        val buf = CharArray(8192)
        while (true) {
            val n = read(buf)
            if (n < 0) return sb.toString()
            sb.append(buf, 0, n)
            // Checked only after appending, so up to maxChars + 8192 chars can be buffered before
            // rejecting; text of exactly maxChars chars is accepted.
            if (sb.length > maxChars) return null
        }
    }
}
