/*
 * Hosts the notes list, the edit sheet and the settings screen in one activity. inSettings chooses
 * between the two screens, and editor holds the open EditorHandle, or null when no sheet is shown.
 * onCreate builds the view models and sends failures and settings messages to one snackbar host.
 * It then composes, and if the launch intent is a reminder link it opens that note's editor. Back
 * presses close the sheet first, then settings, then the activity.
 */
package com.ralreza.app.ui

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.ui.platform.LocalContext
import com.ralreza.app.R
import com.ralreza.app.data.Note
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import unnamed.BaseModifier
import unnamed.ComposeBuilders
import unnamed.Composer
import unnamed.DisplaySize
import unnamed.EditorHandle
import unnamed.Flows
import unnamed.HelperBase
import unnamed.MutableValue
import unnamed.NoteComposeUtils
import unnamed.NoteViewModel
import unnamed.SettingsViewModel
import unnamed.SnackbarHostContent
import unnamed.SnackbarHostState
import unnamed.ThemeData
import unnamed.ThemeLocals
import unnamed.ThemeMode
import unnamed.ThemeValues
import unnamed.UiComposer
import unnamed.action
import unnamed.block
import unnamed.button
import unnamed.showText

/** The notes screen, with the edit sheet, and the settings screen, in the theme the settings choose. */
class MainActivity : Activity() {
    lateinit var notes: NoteViewModel
    lateinit var settings: SettingsViewModel
    lateinit var composer: Composer
    private lateinit var allNotes: Flow<List<Note>>
    private val messages = SnackbarHostState()
    private val editor = MutableValue(null)
    private val inSettings = MutableValue(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // notes must exist first: settings is built from its repository and notification helper.
        notes = NoteViewModel(application)
        settings = SettingsViewModel(application, notes.repository, notes.notificationHelper)
        allNotes = notes.repository.allNotes
        composer = UiComposer(this, ::screen)
        // Provided before compose runs, so LocalContext is set on the first composition.
        composer.provide(LocalContext, this)
        composer.scope.launch {
            // Each message is shown in its own child coroutine, so collecting from the merged
            // flows never waits on a snackbar.
            merge(notes.failures, settings.uiState).collect { launch { messages.showSnackbar(it.resolve(resources)) } }
        }
        composer.compose()
        // A reminder's tap (ReminderScheduler's showIntent) starts this with noty://reminder/<id>: open that note.
        val reminderId = intent?.data?.takeIf { it.scheme == "noty" && it.host == "reminder" }?.lastPathSegment?.toLongOrNull()
        if (reminderId != null) composer.scope.launch {
            notes.repository.allNotesOnce()?.find { it.id == reminderId }?.let { editor.value = EditorHandle(notes, it, this@MainActivity) }
        }
    }

    private fun screen(c: Composer) {
        val mode = Flows.collectAsState(notes.themeMode, ThemeMode.SYSTEM, c).value as ThemeMode
        // The system night flag matters only when the chosen mode is SYSTEM.
        val night = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        // SYSTEM at night gives the dark theme; LIGHT gives the light one whatever the system
        // says.
        val theme = ThemeValues(mode == ThemeMode.DARK || mode == ThemeMode.SYSTEM && night)
        HelperBase.provideLocal(ThemeLocals.localTheme.provides(theme), block {
            // Compared with true because MutableValue holds an untyped value.
            if (inSettings.value == true) {
                val back = action { inSettings.value = false }
                NoteComposeUtils.SettingsScreen(notes, settings, true, back, messages, back, c, 0)
            } else {
                notesScreen(c, theme)
            }
        }, c, 0)
    }

    @Suppress("UNCHECKED_CAST")
    private fun notesScreen(c: Composer, theme: ThemeData) {
        // Reads as an empty list until the first query result arrives.
        val list = Flows.collectAsState(allNotes, emptyList<Note>(), c).value as List<Note>
        val emphasis = Flows.collectAsState(notes.secondaryToggle, true, c).value as Boolean
        val topBar = block {
            c.showText(getString(R.string.app_name))
            c.button(getString(R.string.notes_settings)) { inSettings.value = true }
            c.button(getString(R.string.notes_add)) { editor.value = EditorHandle(notes, null, this) }
        }
        val content = block {
            // Cards are keyed by note id rather than by position in the list.
            for (note in list) c.key(note.id) {
                NoteComposeUtils.NoteCard(
                    note, DisplaySize.Compact, emphasis,
                    action { notes.setPinned(note, !note.isPinned) },
                    action { notes.delete(note) },
                    action { editor.value = EditorHandle(notes, note, this) },
                    BaseModifier.instance, c, 0,
                )
            }
            (editor.value as EditorHandle?)?.content { editor.value = null }?.invoke(null, c, 0)
        }
        // The scaffold draws the top bar and the cards, with the edit sheet after them when one is
        // open, on the theme's screen colour.
        ComposeBuilders.scaffold(BaseModifier.instance, topBar, null, SnackbarHostContent(messages, 1), null, 0,
            theme.colors.screenColor, 0L, null, content, c, 0, 0)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Order matters: an open sheet closes before settings, and settings before the activity.
        when {
            editor.value != null -> editor.value = null
            inSettings.value == true -> inSettings.value = false
            else -> super.onBackPressed()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // dispatch returns true when it handled the result; anything else goes to the default
        // handling.
        if (!unnamed.ResultLauncher.dispatch(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // The composer is disposed before super.onDestroy.
        composer.dispose()
        super.onDestroy()
    }
}
