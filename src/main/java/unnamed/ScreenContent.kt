/*
 * Composable bodies for the note card and the settings screen, each an object whose invoke draws
 * through the Composer it is passed. They read colours from ThemeLocals.localTheme and labels from
 * string resources, and send every user action to a captured callback or a view model method. The
 * restart blocks call a NoteComposeUtils entry point again with the same arguments. For backups,
 * DocumentContract builds the picker intents and reads back a Uri, LauncherCallback drops a null
 * result, and FunctionReferenceAdapter hands a Uri to SettingsViewModel.exportNotes or
 * importNotes.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralreza.app.R
import com.ralreza.app.data.Note
import com.ralreza.app.data.backup.NoteBackup

/** A note's card: its texts open it; the menu pins or unpins and deletes it. */
class NoteCardContent(
    private val note: Note,
    private val dimmed: Boolean,
    private val scope: RememberedScope,
    private val onDelete: Action,
    private val onTogglePin: Action,
    private val relativeTime: String,
    private val menuExpanded: ObservableState,
    private val onOpen: Action,
    private val alpha: Float,
) : ComposableBlock {
    /**
     * Draws the card surface tinted with the theme's card colour at [alpha], so clicking anywhere
     * on it calls [onOpen]. It then draws the menu button and, while [menuExpanded] holds true,
     * the pin and delete entries.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        val theme = c.consume(ThemeLocals.localTheme) as ThemeData
        Surfaces.clickableSurface(onOpen, BaseModifier.instance, true, null, ColorValue.withAlpha(alpha, theme.colors.cardColor), 0L, 0f, 0f, null,
            ComposableLambda(1, true, object : ComposableBlock {
                override fun invoke(composer: Any?, changed: Any?): Any? {
                    c.showText(note.title)
                    note.description?.let { c.showText(it) }
                    c.showText(relativeTime)
                    // The alarm icon marks only a pending reminder, so a note with no reminderAt,
                    // or with reminderFired true, shows none.
                    if (note.reminderAt != null && !note.reminderFired) {
                        Controls.icon(NoteComposeUtils.getAlarmIcon(), null, BaseModifier.instance, 0L, c, 0, 0)
                    }
                    return Unit
                }
            }), c, 0, 0)
        // menuExpanded is cast to MutableValue and holds a Boolean; the menu button flips it, so a
        // second press closes the menu.
        val menu = menuExpanded as MutableValue
        c.button(c.context.getString(R.string.card_menu)) { menu.value = !(menu.value as Boolean) }
        if (menu.value as Boolean) {
            // The label follows the current pin state: a pinned note offers unpin, any other note
            // offers pin.
            c.button(c.context.getString(if (note.isPinned) R.string.card_unpin else R.string.card_pin)) {
                // Each entry closes the menu before running its action, so after pin, unpin or
                // delete the next menu press opens it again.
                menu.value = false
                onTogglePin.invoke()
            }
            c.button(c.context.getString(R.string.card_delete)) {
                menu.value = false
                onDelete.invoke()
            }
        }
        return Unit
    }
}

class NoteRestartBlocks(
    private val note: Note, private val displaySize: DisplaySize, private val emphasis: Boolean, private val onTogglePin: Action,
    private val onDelete: Action, private val onOpen: Action, private val modifier: Modifier, private val changed: Int, private val kind: Byte,
) : ComposableBlock {
    override fun invoke(composer: Any?, force: Any?): Any? {
        // Draws the card again through NoteComposeUtils.NoteCard with the captured arguments;
        // `changed or 1` sets the lowest bit of the captured flags and keeps the rest.
        NoteComposeUtils.NoteCard(note, displaySize, emphasis, onTogglePin, onDelete, onOpen, modifier, composer as Composer, changed or 1)
        return Unit
    }
}

/** Appearance: the theme chips and, from API 31, the primary toggle. */
class AppearanceSettingsContent(
    private val sdk31: Boolean,
    private val sdk33: Boolean,
    private val viewModel: NoteViewModel,
    private val context: Context,
    private val themeState: AnimatedState,
    private val toggleState: AnimatedState,
) : HandleKey {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        // Shows the theme row for the current value of [themeState]; the picked mode is cast to
        // ThemeMode and passed to viewModel.setThemeMode.
        NoteComposeUtils.ThemeOptionRow(themeState.value as ThemeMode, callback { viewModel.setThemeMode(it as ThemeMode) }, c, 0)
        // The primary toggle appears only when sdk31 is true and writes toggle kind 1; the
        // secondary toggle, kind 2, is in NotesSettingsContent.
        if (sdk31) settingSwitch(c, context.getString(R.string.settings_primary_toggle), toggleState, viewModel, 1)
        return Unit
    }
}

/** Notes: the secondary toggle. */
class NotesSettingsContent(
    private val viewModel: NoteViewModel,
    private val banner: Boolean,
    private val toggleState: AnimatedState,
    private val kind: Byte,
) : HandleKey {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        settingSwitch(c, c.context.getString(R.string.settings_secondary_toggle), toggleState, viewModel, 2)
        return Unit
    }
}

/** A labelled switch that stores the toggle of [kind] (RepeatingCollector). */
private fun settingSwitch(c: Composer, label: String, state: AnimatedState, viewModel: NoteViewModel, kind: Byte) {
    c.showText(label)
    // The switch shows state.value cast to Boolean, and on change passes the new value with [kind]
    // to viewModel.setToggle, so the shown value changes only when [state] does.
    Controls.toggleSwitch(state.value as Boolean, callback { viewModel.setToggle(kind, it as Boolean) }, null, true, c, 0)
}

/** A chip per theme mode; the chosen one in the accent colour. */
class ThemeChipsContent(
    private val current: ThemeMode,
    private val scope: RememberedScope,
    private val onSelected: Function1<Any?, Any?>,
) : HandleKey {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        val colors = (c.consume(ThemeLocals.localTheme) as ThemeData).colors
        // Labels are picked by the mode's ordinal, so the array needs one entry per ThemeMode in
        // the order SYSTEM, LIGHT, DARK; a shorter array throws on the missing index.
        val names = c.context.resources.getStringArray(R.array.theme_modes)
        for (mode in ThemeMode.entries) {
            // Each chip calls onSelected with its own mode; the chip equal to current uses the
            // accent colour, the others the muted one, and each chip's lambda is keyed by its
            // ordinal.
            Surfaces.clickableSurface(action { onSelected(mode) }, BaseModifier.instance, true, null,
                if (mode == current) colors.accentColor else colors.mutedColor, 0L, 0f, 0f, null,
                ComposableLambda(mode.ordinal, true, SheetLabels(3, names[mode.ordinal])), c, 0, 0)
        }
        return Unit
    }
}

/**
 * Kind 26: the backup card's export and import entries; 27 and 28: restarts of BackupSettingsSection
 * and ThemeOptionRow; 29: the settings screen's top bar, with its back action.
 */
class ComposableBlocks private constructor(private val kind: Int, private val changed: Int, private val a: Any?, private val b: Any?) :
    ComposableBlock, HandleKey {
    /**
     * The two constructors take their arguments in different orders; this one leaves changed at 0,
     * which only kinds 27 and 28 read.
     */
    constructor(a: Any?, b: Any?, kind: Byte) : this(kind.toInt(), 0, a, b)
    constructor(kind: Byte, changed: Int, a: Any?, b: Any?) : this(kind.toInt(), changed, a, b)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, force: Any?): Any? {
        val c = composer as Composer
        when (kind) {
            26 -> {
                // Kind 26 launches a with the backup file name as the suggested title, and b with
                // an array holding only NoteBackup.MIME_TYPE.
                c.button(c.context.getString(R.string.backup_export)) { (a as ResultLauncher).launch(c.context.getString(R.string.backup_file_name)) }
                c.button(c.context.getString(R.string.backup_import)) { (b as ResultLauncher).launch(arrayOf(NoteBackup.MIME_TYPE)) }
            }
            27 -> NoteComposeUtils.BackupSettingsSection(a as Function1<*, *>, b as Function1<*, *>, c, changed or 1)
            28 -> NoteComposeUtils.ThemeOptionRow(a as ThemeMode, b as Function1<*, *>, c, changed or 1)
            else -> {
                // Every kind other than 26, 27 and 28 takes this branch: the title, then a back
                // button that invokes b.
                c.showText(c.context.getString(R.string.settings_title))
                c.button(c.context.getString(R.string.settings_back)) { (b as Action).invoke() }
            }
        }
        return Unit
    }

    /**
     * The HandleKey form ignores scope and reuses the two-argument invoke, so both interfaces draw
     * the same content.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = invoke(composer, changed)
}

class SettingsRestart(
    private val viewModel: NoteViewModel, private val settings: SettingsViewModel, private val isExpanded: Boolean, private val onRestoreClick: Action,
    private val snackbarHostState: SnackbarHostState, private val onBack: Action, private val changed: Int,
) : ComposableBlock {
    override fun invoke(composer: Any?, force: Any?): Any? {
        NoteComposeUtils.SettingsScreen(viewModel, settings, isExpanded, onRestoreClick, snackbarHostState, onBack, composer as Composer, changed or 1)
        return Unit
    }
}

object SettingsSingletons {
    /** The about section: the app's name and version, from the package. */
    @JvmField val aboutContent: HandleKey = object : HandleKey {
        override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
            val c = composer as Composer
            // Package info is read with flags 0; its versionName is formatted into the
            // settings_version string.
            val info = c.context.packageManager.getPackageInfo(c.context.packageName, 0)
            c.showText(c.context.getString(R.string.app_name))
            c.showText(c.context.getString(R.string.settings_version, info.versionName))
            return Unit
        }
    }
}

/** A reference to SettingsViewModel.exportNotes (kind 4) or importNotes (kind 5). */
class FunctionReferenceAdapter(
    arity: Int, private val receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int, private val kind: Byte,
) : Function1<Any?, Any?> {
    override fun invoke(uri: Any?): Any? = (receiver as SettingsViewModel).let {
        // Kind 4 exports and any other kind imports; the result is the Job the view model
        // launched.
        if (kind.toInt() == 4) it.exportNotes(uri as Uri) else it.importNotes(uri as Uri)
    }
}

/** Hands a picked document to [onPicked]; nothing when the picker was left without one. */
class LauncherCallback(private val onPicked: Function1<Any?, Any?>, private val kind: Byte) : Function1<Any?, Any?> {
    /**
     * A null Uri, which DocumentContract.parseResult gives for a cancelled or empty result, yields
     * null, and onPicked is not called.
     */
    override fun invoke(uri: Any?): Any? = uri?.let { onPicked(it) }
}

/** The system's document picker: kind 0 creates a backup document, kind 1 opens one. */
class DocumentContract(private val kind: Byte) {
    /**
     * Kind 0 asks for a new openable document of the backup MIME type, with input as its suggested
     * name. Any other kind opens an existing document: setType allows every type, and the array
     * passed as input narrows the choice.
     */
    fun createIntent(context: Context, input: Any?): Intent =
        if (kind.toInt() == 0) {
            Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(NoteBackup.MIME_TYPE).putExtra(Intent.EXTRA_TITLE, input as String)
        } else {
            @Suppress("UNCHECKED_CAST")
            Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, input as Array<String>)
        }

    /**
     * Gives the picked Uri only when resultCode is RESULT_OK and the intent carries data; for
     * example, RESULT_CANCELED with data still yields null.
     */
    fun parseResult(resultCode: Int, intent: Intent?): Uri? = intent?.data?.takeIf { resultCode == Activity.RESULT_OK }
}
