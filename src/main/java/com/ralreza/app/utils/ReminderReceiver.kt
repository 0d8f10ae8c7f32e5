package com.ralreza.app.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.ralreza.app.data.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.NotificationHelper

/** Fires a note's reminder (scheduled by ReminderScheduler): shows it and marks it fired. */
class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_REMINDER) return
        val noteId = intent.getLongExtra(EXTRA_NOTE_ID, -1L)
        if (noteId == -1L) return
        // Null when onReceive is called directly rather than by a broadcast.
        val pending: PendingResult? = goAsync()
        val app = context.applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val noteDao = AppDatabase.getDatabase(app).noteDao()
                // A note deleted since the alarm was set shows nothing.
                val note = noteDao.getNoteById(noteId) ?: return@launch
                // This may run before the app's start-up has created the channels.
                NotificationHelper(app).run {
                    createChannels()
                    showReminder(note)
                }
                noteDao.clearReminder(noteId)
            } catch (e: Exception) {
                Log.e("ReminderReceiver", "Failed to show reminder $noteId", e)
            } finally {
                pending?.finish()
            }
        }
    }

    private companion object {
        const val ACTION_REMINDER = "com.ralreza.app.ACTION_REMINDER"
        const val EXTRA_NOTE_ID = "extra_note_id"
    }
}
