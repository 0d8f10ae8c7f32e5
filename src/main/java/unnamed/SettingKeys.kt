package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** Preferences being edited inside DataStore's edit block (what RepeatingCollector writes into). */
typealias PreferenceEditor = MutablePreferences

enum class ThemeMode { SYSTEM, LIGHT, DARK }

/** Keys of the settings DataStore; a missing toggle reads as true, a missing theme as SYSTEM. */
object SettingKeys {
    /** The primary toggle (RepeatingCollector kind 1). */
    val optionKey = booleanPreferencesKey("primary_toggle")

    /** The secondary toggle (RepeatingCollector kind 2). */
    val toggleKey = booleanPreferencesKey("secondary_toggle")

    /** [ThemeMode] stored by name. */
    val themeKey = stringPreferencesKey("theme_mode")
}
