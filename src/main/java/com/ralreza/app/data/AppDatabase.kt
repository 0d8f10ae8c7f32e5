package com.ralreza.app.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Note::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun noteDao(): NoteDao

    companion object {
        @Volatile
        private var INSTANCE: Pair<Context, AppDatabase>? = null

        /**
         * The one database of this process's application, built on first use. A new application
         * (a new host, as Robolectric makes one per test) gets its own.
         */
        @JvmStatic
        fun getDatabase(context: Context): AppDatabase = synchronized(this) {
            val app = context.applicationContext
            INSTANCE?.takeIf { it.first === app }?.second ?: Room.databaseBuilder(
                app,
                AppDatabase::class.java,
                "noty_database",
            ).build().also { INSTANCE = app to it }
        }
    }
}
