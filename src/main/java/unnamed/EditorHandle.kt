package unnamed

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import com.ralreza.app.R
import com.ralreza.app.data.Note
import com.ralreza.app.data.withText
import java.util.Calendar

/** Shows [text] in the current text style. */
internal fun Composer.showText(text: String) = TextComponentsKt.Text(
    text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, this as UiComposer, 0, 0, 0x3FFFE,
)

internal fun action(block: () -> Unit): Action = object : Action {
    override fun invoke(): Any? = block()
}

internal fun callback(block: (Any?) -> Unit): Callback1 = object : Callback1 {
    override fun invoke(value: Any?): Any? = block(value)
}

internal fun block(content: () -> Unit): ComposableBlock = object : ComposableBlock {
    override fun invoke(composer: Any?, changed: Any?): Any? = content()
}

/** A button that shows [label] and runs [onClick]. */
internal fun Composer.button(label: String, onClick: () -> Unit) = UiKit.filledButton(
    action(onClick), BaseModifier.instance, true, null, null, null, null,
    ComposableLambda(label.hashCode(), true, SheetLabels(3, label)), this, 0, 0,
)

/**
 * The edit sheet's editor: the note being edited (null for a new one), the sheet's state holders
 * and what saving and deleting do through [NoteViewModel].
 */
class EditorHandle(@JvmField val viewModel: NoteViewModel, @JvmField val note: Note?, @JvmField val context: Context) {
    @JvmField val title = MutableValue(note?.title ?: "")
    @JvmField val body = MutableValue(note?.description ?: "")
    @JvmField val pinned = MutableValue(note?.isPinned ?: false)
    @JvmField val showWarning = MutableValue(false)
    /** The reminder time; the sheet shows a set one in the accent colour. */
    @JvmField val reminderAt = MutableValue(note?.reminderAt)
    @JvmField val pickingDate = MutableValue(false)
    @JvmField val pickedDate = MutableValue(null)
    @JvmField val pickingTime = MutableValue(false)

    /** The sheet's content; [onClose] runs after a save or a delete. */
    fun content(onClose: () -> Unit) = EditSheetContent(
        this, note != null, false, action(onClose), pinned, title, showWarning, body, reminderAt, pickingDate,
        pickedDate, pickingTime, context, action(onClose), object : ActionCallback {
            override fun invoke(value: Any?): Any? = onClose()
        },
    )

    /** Adds a new note or saves the edited one; a changed reminder time is a reminder not yet fired. */
    fun save(title: String, description: String, pinned: Boolean, reminderAt: Long?) {
        val text = description.ifBlank { null }
        if (note == null) {
            viewModel.add(Note(title = title, description = text, isPinned = pinned, reminderAt = reminderAt))
        } else {
            val fired = note.reminderFired && reminderAt == note.reminderAt
            viewModel.save(note.withText(title, text).copy(isPinned = pinned, reminderAt = reminderAt, reminderFired = fired))
        }
    }

    fun delete() {
        note?.let { viewModel.delete(it) }
    }
}

/** Kind 1: the locked pin row's click, which runs [callback]; kind 2: delete, then [callback]. */
class EditorCallback(private val editor: EditorHandle, private val callback: Callback0, private val kind: Byte) : Callback0 {
    override fun invoke(): Any? {
        if (kind.toInt() == 2) editor.delete()
        return callback.invoke()
    }
}

/** Kind 24: the pin switch sets [state]; kind 25: the title field sets it and clears the warning in [other]. */
class ValueChangeLambda(private val other: Any, private val state: MutableValue, private val kind: Byte) : Callback1 {
    override fun invoke(value: Any?): Any? {
        if (kind.toInt() == 24) {
            state.value = value
        } else {
            (other as MutableValue).value = value
            if ((value as String).isNotBlank()) state.value = false
        }
        return Unit
    }
}

/** The body field sets [body]. */
class TextChangeLambda(private val body: MutableValue, private val kind: Byte) : Callback1 {
    override fun invoke(value: Any?): Any? {
        body.value = value
        return Unit
    }
}

/** Picks the reminder: a date, then a time, each in its dialog; the result becomes the editor's reminder time. */
class ReminderClickLambda(
    private val editor: EditorHandle,
    private val pickingDate: MutableValue,
    private val pickedDate: MutableValue,
    private val pickingTime: MutableValue,
    private val kind: Byte,
) : Callback0 {
    override fun invoke(): Any? {
        val start = Calendar.getInstance()
        (editor.reminderAt.value as Long?)?.let { start.timeInMillis = it }
        pickingDate.value = true
        DatePickerDialog(editor.context, { _, year, month, day ->
            pickingDate.value = false
            pickedDate.value = Calendar.getInstance().apply { clear(); set(year, month, day) }.timeInMillis
            pickingTime.value = true
            TimePickerDialog(editor.context, { _, hour, minute ->
                pickingTime.value = false
                editor.reminderAt.value = Calendar.getInstance().apply {
                    timeInMillis = pickedDate.value as Long
                    set(Calendar.HOUR_OF_DAY, hour)
                    set(Calendar.MINUTE, minute)
                }.timeInMillis
            }, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), DateFormat.is24HourFormat(editor.context)).apply {
                setOnCancelListener { pickingTime.value = false }
            }.show()
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)).apply {
            setOnCancelListener { pickingDate.value = false }
        }.show()
        return Unit
    }
}

/** The reminder surface: the reminder time (or that there is none) and, when one is set, a way to clear it. */
class ReminderContentLambda(
    private val editor: EditorHandle,
    private val reminderAt: MutableValue,
    private val context: Context,
    private val pickingDate: MutableValue,
    private val kind: Byte,
) : ComposableBlock {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        val time = reminderAt.value as Long?
        if (time == null) {
            c.showText(context.getString(R.string.sheet_reminder_none))
        } else {
            val shown = DateFormat.getMediumDateFormat(context).format(time) + " " + DateFormat.getTimeFormat(context).format(time)
            c.showText(context.getString(R.string.sheet_reminder_at, shown))
            c.button(context.getString(R.string.sheet_reminder_clear)) { reminderAt.value = null }
        }
        return Unit
    }
}

/** Saves what the sheet holds; a blank title shows the warning and saves nothing. */
class SaveClickLambda(
    private val editor: EditorHandle,
    private val onAction: ActionCallback,
    private val title: MutableValue,
    private val body: MutableValue,
    private val pinned: MutableValue,
    private val reminderAt: MutableValue,
    private val showWarning: MutableValue,
) : Callback0 {
    override fun invoke(): Any? {
        val text = title.value as String
        if (text.isBlank()) {
            showWarning.value = true
            return Unit
        }
        editor.save(text, body.value as String, pinned.value as Boolean, reminderAt.value as Long?)
        return onAction.invoke(text)
    }
}

/** The save button's label. */
class SaveLabelLambda(private val isEditMode: Boolean) : HandleKey {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        c.showText(c.context.getString(if (isEditMode) R.string.sheet_save else R.string.sheet_add))
        return Unit
    }
}

/** The sheet's fixed texts: 0 the title label, 1 the body label, 2 the blank-title warning, 3 [text]. */
class SheetLabels(private val kind: Int, private val text: String? = null) : ComposableBlock {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        c.showText(text ?: c.context.getString(
            when (kind) {
                0 -> R.string.sheet_field_title
                1 -> R.string.sheet_field_body
                else -> R.string.sheet_warning_title
            },
        ))
        return Unit
    }
}
