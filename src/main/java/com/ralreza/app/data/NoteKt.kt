@file:JvmName("NoteKt")

package com.ralreza.app.data

/** Returns this note with new title/description text, stamping [updatedAt] only if the text changed. */
fun Note.withText(
    title: String,
    description: String?,
    now: Long = System.currentTimeMillis(),
): Note = if (title == this.title && description == this.description) {
    // Same instance when nothing changed, so callers can skip a needless update.
    this
} else {
    copy(title = title, description = description, updatedAt = now)
}
