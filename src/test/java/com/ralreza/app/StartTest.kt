package com.ralreza.app

import com.ralreza.app.data.AppDatabase
import com.ralreza.app.data.Note
import com.ralreza.app.data.NotyRepository
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /** The start: a stored note shows on the notes screen (printed, as the README's start command shows it). */
    @Test
    fun startShowsStoredNotes() {
        val app = RuntimeEnvironment.getApplication()
        runBlocking { NotyRepository(AppDatabase.getDatabase(app).noteDao()).insert(Note(title = "Groceries", description = "Milk, eggs")) }
        val activity = startApp()
        print(activity.shows("Groceries").dump())
        activity.shows("Milk, eggs")
    }
}
