// Stand-in for the UI toolkit's text, controls, surfaces, scaffold, theme, locals, state and
// launchers. Each composable records what it shows in the stand-in composer's ScreenNode tree
// (text, field, switch, button, surface, card) with its callback, and runs its content inside
// that node. Nothing is drawn or measured.
package unnamed

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

interface Callback0 : Function0<Any?>
interface Action : Callback0
interface Callback1 : Function1<Any?, Any?>
interface ActionCallback : Callback1

/** Composable content: (composer, changed). */
interface ComposableBlock : Function2<Any?, Any?, Any?>

/** Composable content with a scope: (scope, composer, changed). */
interface HandleKey : Function3<Any?, Any?, Any?, Any?>

/** Runs composable [content] of either shape. */
@Suppress("UNCHECKED_CAST")
fun invokeContent(content: Any?, composer: Composer, scope: Any?) {
    when (content) {
        null -> {}
        is HandleKey -> content.invoke(scope, composer, 0)
        is Function3<*, *, *, *> -> (content as Function3<Any?, Any?, Any?, Any?>).invoke(scope, composer, 0)
        else -> (content as Function2<Any?, Any?, Any?>).invoke(composer, 0)
    }
}

class ComposableLambda(@JvmField val key: Int, tracked: Boolean, @JvmField val block: Any) :
    ComposableBlock, HandleKey {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (composer as Composer).key(key) { invokeContent(block, composer, null) }
        return Unit
    }

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (composer as Composer).key(key) { invokeContent(block, composer, scope) }
        return Unit
    }
}

object ComposableLambdas {
    @JvmStatic fun rememberComposableLambda(key: Int, block: Any, composer: Composer) = ComposableLambda(key, true, block)
    @JvmStatic fun rememberScrollBehavior(composer: Composer): ScrollBehavior {
        val old = composer.rememberedValue()
        return old as? ScrollBehavior ?: ScrollBehavior().also { composer.updateRememberedValue(it) }
    }
}

object HelperBase {
    @JvmStatic fun composableLambda(key: Int, block: Any, composer: Composer) =
        ComposableLambdas.rememberComposableLambda(key, block, composer)

    @JvmStatic fun provideLocal(value: ProvidedValue, content: Any?, composer: Composer, changed: Int) {
        composer.provide(value.local, value.value)
        invokeContent(content, composer, null)
        composer.unprovide(value.local)
    }
}


// Composition locals.
class ProvidedValue(@JvmField val local: Any, @JvmField val value: Any?)

class ContextLocal(private val factory: Function0<Any?>, kind: Byte) {
    fun provides(value: Any?) = ProvidedValue(this, value)
    fun defaultValue(): Any? = factory()
}

/** The default value of a local, by kind: 12 text style, 13 theme, 14 content colour. */
class DefaultFactory(private val kind: Byte) : Function0<Any?> {
    override fun invoke(): Any? = when (kind.toInt()) {
        12 -> TextStyling(ColorValue.unspecified)
        13 -> ThemeValues(false)
        else -> ColorValue(Colors.black)
    }
}

object ThemeLocals {
    @JvmField val localTheme = ContextLocal(DefaultFactory(13), 0)
}

object ContentColorLocal {
    @JvmField val local = ContextLocal(DefaultFactory(14), 0)
}

// Colours are packed as the toolkit packs them: ARGB in the high 32 bits; 16 is "unspecified".
class ColorValue(@JvmField val value: Long) {
    companion object {
        @JvmField val unspecified = 16L
        @JvmStatic fun of(argb: Long) = argb shl 32
        @JvmStatic fun withAlpha(alpha: Float, color: Long): Long {
            val argb = (color ushr 32).toInt()
            return of(((alpha * 255).toInt().toLong() shl 24) or (argb.toLong() and 0xFFFFFF))
        }
    }
}

object TextUnits {
    @JvmField val unspecified = 0L
}

class FontSpec
class TextAlignment(@JvmField val value: Int)

class TextStyling(private val color: Long) {
    fun color() = color
    /**
     * Here one whole style is picked by its colour alone, whereas Compose's TextStyle.merge
     * combines the two styles attribute by attribute, taking each specified attribute of the
     * other.
     */
    fun merge(other: TextStyling?) = if (other == null || other.color == ColorValue.unspecified) this else other

    companion object {
        /**
         * Here only the colour is kept, and size, font, letter spacing, alignment and line height
         * are dropped, all of which Compose's TextStyle.copy would set.
         */
        @JvmStatic fun copy(style: TextStyling, color: Long, fontSize: Long, font: FontSpec?, letterSpacing: Long, align: Int, lineHeight: Long, mask: Int) =
            TextStyling(color)
    }
}

class ThemeTypography(@JvmField val titleStyle: TextStyling, @JvmField val bodyStyle: TextStyling)

class ThemeColors(dark: Boolean) {
    @JvmField val textColor = ColorValue.of(if (dark) 0xFFECECEC else 0xFF1C1B1F)
    @JvmField val accentColor = ColorValue.of(if (dark) 0xFF4F378B else 0xFFEADDFF)
    @JvmField val mutedColor = ColorValue.of(if (dark) 0xFF2B2930 else 0xFFE7E0EC)
    @JvmField val cardColor = ColorValue.of(if (dark) 0xFF211F26 else 0xFFF7F2FA)
    @JvmField val screenColor = ColorValue.of(if (dark) 0xFF141218 else 0xFFFEF7FF)
}

/** The theme the screens read: light or dark colours and the text styles. */
open class ThemeData(dark: Boolean) {
    @JvmField val colors = ThemeColors(dark)
    @JvmField val colorScheme = colors
    @JvmField val typography = ThemeTypography(TextStyling(colors.textColor), TextStyling(colors.textColor))
}

class ThemeValues(dark: Boolean) : ThemeData(dark)

// Text.
object Controls {
    @JvmStatic fun basicText(text: String, modifier: Modifier?, style: TextStyling, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, composer: Composer, changed: Int, defaults: Int) {
        // Here the whole text is recorded and maxLines, minLines, overflow and softWrap are
        // ignored, whereas in Compose these limit and cut what is shown.
        composer.emit(ScreenNode("text", text)).color = style.color()
    }

    @JvmStatic fun toggleSwitch(checked: Boolean, onCheckedChange: Callback1?, modifier: Modifier?, enabled: Boolean, composer: Composer, changed: Int) {
        composer.emit(ScreenNode("switch")).apply {
            value = checked
            onValueChange = onCheckedChange
            this.enabled = enabled && onCheckedChange != null
        }
    }

    /** An icon: recorded with its vector's name. */
    @JvmStatic fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, defaults: Int) {
        composer.emit(ScreenNode("icon", imageVector.name))
    }
}

class TextRestart(
    private val text: String, private val modifier: UiModifier?, private val color: Long, private val fontSize: Long,
    private val font: FontSpec?, private val letterSpacing: Long, private val align: TextAlignment?, private val lineHeight: Long,
    private val overflow: Int, private val softWrap: Boolean, private val maxLines: Int, private val minLines: Int,
    private val style: TextStyling, private val changed: Int, private val changed1: Int, private val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, force: Any?): Any? {
        TextComponentsKt.Text(text, modifier, color, fontSize, font, letterSpacing, align, lineHeight, overflow, softWrap,
            maxLines, minLines, style, composer as UiComposer, changed or 1, changed1, defaults)
        return Unit
    }
}

class StyledTextRestart(private val style: TextStyling, private val content: ComposableBlock, private val changed: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, force: Any?): Any? {
        TextComponentsKt.StyledText(style, content, composer as UiComposer, changed or 1)
        return Unit
    }
}

object ResourceStrings {
    @JvmStatic fun string(id: Int, composer: Composer): String = composer.context.getString(id)
}

object StringResources {
    @JvmStatic fun stringResource(id: Int, composer: Composer) = ResourceStrings.string(id, composer)
}


object SectionTexts {
    @JvmStatic fun sectionHeader(text: String, modifier: Modifier?, color: Long, composer: Composer, changed: Int) {
        composer.emit(ScreenNode("text", text))
    }
}


// Fields, buttons, surfaces, cards, scaffold.
object UiCommon {
    @JvmStatic fun textField(
        value: String, onValueChange: Callback1, modifier: Modifier?, readOnly: Boolean, textStyle: Any?, label: ComposableBlock?,
        supportingText: ComposableBlock?, isError: Boolean, placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?,
        singleLine: Boolean, maxLines: Int, minLines: Int, keyboard: Any?, shape: Any?, composer: Composer, c0: Int, c1: Int, c2: Int,
    ) {
        val field = ScreenNode("field").apply { this.value = value; this.onValueChange = onValueChange; enabled = !readOnly }
        composer.inside(field) {
            invokeContent(label, composer, null)
            invokeContent(supportingText, composer, null)
        }
    }
}

object Surfaces {
    @JvmStatic fun clickableSurface(
        onClick: Callback0, modifier: Modifier?, enabled: Boolean, shape: CornerShape?, color: Long, contentColor: Long,
        tonalElevation: Float, shadowElevation: Float, border: Any?, content: Any?, composer: Composer, c0: Int, c1: Int,
    ) {
        val node = ScreenNode("surface").apply { this.onClick = onClick; this.color = color }
        composer.inside(node) { invokeContent(content, composer, null) }
    }

    @JvmStatic fun surface(
        modifier: Modifier, shape: CornerShape?, color: Long, contentColor: Long, tonalElevation: Float, shadowElevation: Float,
        content: Any?, composer: Composer, c0: Int, c1: Int,
    ) {
        val node = ScreenNode("surface").apply { this.color = color }
        modifier.elements.filterIsInstance<ClickElement>().lastOrNull()?.let { node.onClick = it.onClick }
        composer.inside(node) { invokeContent(content, composer, null) }
    }
}

object UiKit {
    @JvmStatic fun materialize(composer: Composer, modifier: Modifier): UiModifier = Composables.materializeModifier(composer, modifier)

    /** An outlined button with no content of its own: it shows the word "Delete". */
    @JvmStatic fun outlinedActionButton(onClick: Callback0, modifier: Modifier?, flag: Boolean, shape: CornerShape?, colors: Any?, border: Any?, padding: Any?, composer: Composer, changed: Int) {
        composer.inside(ScreenNode("button").apply { this.onClick = onClick }) {
            composer.emit(ScreenNode("text", "Delete"))
        }
    }

    @JvmStatic fun filledButton(onClick: Callback0, modifier: Modifier?, enabled: Boolean, shape: CornerShape?, colors: Any?, elevation: Any?, border: Any?, content: Any?, composer: Composer, c0: Int, c1: Int) {
        // Bit 2 of c1 marks enabled as left at its default (true).
        composer.inside(ScreenNode("button").apply { this.onClick = onClick; this.enabled = enabled || (c1 and 4) != 0 }) {
            invokeContent(content, composer, null)
        }
    }
}

object ComposeBuilders {
    @JvmStatic fun mutableStateOf(value: Any?) = MutableValue(value)

    @JvmStatic fun scaffold(
        modifier: Modifier?, topBar: Any?, bottomBar: Any?, snackbarHost: Any?, floatingActionButton: Any?, fabPosition: Int,
        containerColor: Long, contentColor: Long, insets: Any?, content: Any?, composer: Composer, c0: Int, c1: Int,
    ) {
        composer.inside(ScreenNode("scaffold").apply { color = containerColor }) {
            invokeContent(topBar, composer, null)
            // Here the content always gets zero padding, whereas Compose's Scaffold passes inner
            // padding that leaves room for the top and bottom bars.
            invokeContent(content, composer, PaddingValues(0f))
            invokeContent(snackbarHost, composer, null)
            invokeContent(bottomBar, composer, null)
            invokeContent(floatingActionButton, composer, null)
        }
    }
}

class ScrollBehavior {
    @JvmField val nestedScrollConnection = Any()
}

/** The message host of a scaffold: [showSnackbar] shows a message for a while. */
class SnackbarHostState {
    @JvmField val current = MutableValue(null)

    suspend fun showSnackbar(message: String): SnackbarResult {
        current.value = message
        // Here the call always waits 4000 ms and returns Dismissed, whereas Compose's
        // SnackbarHostState waits according to the requested duration and returns ActionPerformed
        // when the action is pressed.
        delay(4000)
        current.value = null
        return SnackbarResult.Dismissed
    }
}

/** The scaffold's message host content: the message shown now, if any. */
class SnackbarHostContent(private val state: SnackbarHostState, private val kind: Byte) : ComposableBlock {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (state.current.value as String?)?.let { (composer as Composer).emit(ScreenNode("text", it)) }
        return Unit
    }
}

class RememberedScope(scope: kotlinx.coroutines.CoroutineScope) : kotlinx.coroutines.CoroutineScope by scope

object Flows {
    private class Collected(val flow: Flow<*>, val state: MutableValue, val job: Job) : AutoCloseable {
        override fun close() = job.cancel()
    }

    /** A state holding the latest value of [flow], collected while the screen lives. */
    @JvmStatic fun collectAsState(flow: Flow<*>, initial: Any?, composer: Composer): ObservableState {
        val old = composer.rememberedValue() as? Collected
        if (old != null && old.flow === flow) return old.state
        old?.job?.cancel()
        val state = old?.state ?: MutableValue(initial)
        val job = composer.scope.launch { flow.collect { state.value = it } }
        composer.updateRememberedValue(Collected(flow, state, job))
        return state
    }
}

/** Starts a document picker through the activity and hands its result to the callback. */
class ResultLauncher(private val composer: Composer, private val requestCode: Int) {
    @JvmField var contract: DocumentContract? = null
    @JvmField var callback: Function1<Any?, Any?>? = null

    fun launch(input: Any?) {
        val activity = composer.context as Activity
        activity.startActivityForResult(contract!!.createIntent(activity, input), requestCode)
    }

    fun onResult(resultCode: Int, data: Intent?) {
        callback?.invoke(contract!!.parseResult(resultCode, data))
    }

    companion object {
        private val launchers = HashMap<Int, ResultLauncher>()
        @JvmField var nextCode = 1 // one per launcher: two launchers of one group share its compoundKey

        /** Hands an activity result to the launcher that asked for it. */
        @JvmStatic fun dispatch(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            val launcher = launchers[requestCode] ?: return false
            launcher.onResult(resultCode, data)
            return true
        }

        fun register(launcher: ResultLauncher) { launchers[launcher.requestCode] = launcher }
    }
}

object ComposeSupport {
    @JvmField val floatConverter: Any = Pair<(Float) -> Float, (Float) -> Float>({ it }, { it })

    @JvmStatic fun rememberLauncher(contract: DocumentContract, callback: Function1<*, *>, composer: Composer): ResultLauncher {
        val launcher = composer.rememberedValue() as? ResultLauncher
            ?: ResultLauncher(composer, ResultLauncher.nextCode++).also { composer.updateRememberedValue(it) }
        @Suppress("UNCHECKED_CAST")
        launcher.callback = callback as Function1<Any?, Any?>
        launcher.contract = contract
        ResultLauncher.register(launcher)
        return launcher
    }

    @JvmStatic fun cardShape(size: DisplaySize) = CardShape(size)

    @JvmStatic fun sectionCard(modifier: Modifier?, content: Any?, composer: Composer, changed: Int) {
        composer.inside(ScreenNode("card")) { invokeContent(content, composer, null) }
    }
}


object Spacers {
    /**
     * Here the body is empty and records nothing, whereas Compose's Spacer takes up the space its
     * modifier gives it.
     */
    @JvmStatic fun spacer(composer: Composer, modifier: Modifier) {}
}

object Buttons {
    /** A text button that runs [onClick]; it has no label of its own, so it shows "Restore". */
    @JvmStatic fun restoreButton(onClick: Callback0, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) {
        composer.inside(ScreenNode("button").apply { this.onClick = onClick }) { composer.emit(ScreenNode("text", "Restore")) }
    }
}

// Frames: the stand-in has no display, so a frame is a 16 ms tick.
class WorkScope(@JvmField val context: kotlin.coroutines.CoroutineContext)

fun isContextActive(context: kotlin.coroutines.CoroutineContext) = context[Job]?.isActive ?: true

class FrameAction(private val kind: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {}
}

object FrameClock {
    suspend fun awaitFrame(onFrame: (Long) -> Unit) {
        // Here the call waits a fixed 16 ms of coroutine time, whereas Compose's frame clock waits
        // for the next real frame.
        delay(16)
        onFrame(System.nanoTime())
    }
}

fun frameClockOf(context: kotlin.coroutines.CoroutineContext) = FrameClock
