package com.ralreza.app.data

/**
 * What sort of note this is.
 */
enum class NoteType {
    NOTE,
    REMINDER,
    WORK,
}
