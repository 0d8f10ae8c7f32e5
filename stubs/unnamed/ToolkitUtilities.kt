// Stand-ins for the small UI-toolkit and runtime types NoteComposeUtils uses: vector icons,
// tokens, density, animation state, snapshot records, futures, flows and closing helpers.
// Called members only; nothing here is drawn.
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher

/** A built vector icon: its name, size, viewport and filled paths. */
class ImageVector(
        val name: String, val defaultWidth: Float, val defaultHeight: Float,
        val viewportWidth: Float, val viewportHeight: Float, val paths: List<VectorPath>,
) {
    class VectorPath(val nodes: List<*>, val fillType: Int, val fill: SolidColor)
}

/** ImageVector.Builder; the tint, blend mode, mirroring and defaults mask are not kept (never drawn). */
class ImageVectorBuilder(
        private val name: String, private val defaultWidth: Float, private val defaultHeight: Float,
        private val viewportWidth: Float, private val viewportHeight: Float,
        tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, defaultsMask: Int,
) {
    private val paths = ArrayList<ImageVector.VectorPath>()

    fun build() = ImageVector(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, paths.toList())

    companion object {
        @JvmStatic
        fun addPath(builder: ImageVectorBuilder, nodes: ArrayList<*>, fillType: Int, fill: SolidColor) {
            builder.paths.add(ImageVector.VectorPath(nodes.toList(), fillType, fill))
        }
    }
}

/** Records path commands (SVG letters: upper case absolute, lower case relative) into [nodes]. */
class PathBuilder(kind: Byte) {
    class Node(val command: Char, val args: List<Float>) {
        override fun toString() = "$command$args"
    }

    @JvmField val nodes = ArrayList<Node>()

    private fun add(command: Char, vararg args: Float) { nodes.add(Node(command, args.toList())) }
    fun moveTo(x: Float, y: Float) = add('M', x, y)
    fun lineTo(x: Float, y: Float) = add('L', x, y)
    fun lineToRelative(dx: Float, dy: Float) = add('l', dx, dy)
    fun horizontalLineToRelative(dx: Float) = add('h', dx)
    fun verticalLineToRelative(dy: Float) = add('v', dy)
    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) =
            add('c', dx1, dy1, dx2, dy2, dx3, dy3)
    fun reflectiveCurveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = add('s', dx1, dy1, dx2, dy2)
    fun close() = add('Z')
}

object PathFillTypes { const val nonZero = 0 }

/** Colors are packed as the toolkit packs them: sRGB ARGB in the high 32 bits. */
object Colors { const val black = -0x0100000000000000L }

class SolidColor(@JvmField val value: Long)

/** A continuation that resumes through its dispatcher when one is needed. */
class DispatchedContinuation<in T>(
        @JvmField val dispatcher: CoroutineDispatcher, @JvmField val continuation: Continuation<T>,
) : Continuation<T> {
    override val context get() = continuation.context
    override fun resumeWith(result: Result<T>) {
        if (dispatcher.isDispatchNeeded(context)) dispatcher.dispatch(context, Runnable { continuation.resumeWith(result) })
        else continuation.resumeWith(result)
    }
    override fun toString() = "DispatchedContinuation[$dispatcher, $continuation]"
}

/** A failed result held as a plain value. */
class ResultFailure(@JvmField val exception: Throwable)

object ResultUtils {
    @JvmStatic fun exceptionOrNull(result: Any?): Throwable? = (result as? ResultFailure)?.exception
}

enum class TypographyToken { TitleLarge, LabelLarge }
enum class ShapeToken { CornerExtraSmall, CornerLarge, CornerFull }
enum class ColorSchemeToken {
    Error, OnPrimary, OnPrimaryContainer, OnSurface, OnSurfaceVariant, Outline, Primary, Scrim, Surface,
    SurfaceContainerHighest,
}

/** Lambda classes of the toolkit, told apart by kind; held only. */
class ContentLambdas(@JvmField val kind: Byte)
class ContentBlocks(@JvmField val kind: Byte)
class SelectorLambdas(@JvmField val kind: Byte)

class SimpleDensity(@JvmField val density: Float, @JvmField val fontScale: Float)
class WhitePoint(@JvmField val x: Float, @JvmField val y: Float)
/** Typography and Shapes holders, built with the given defaults mask. */
class TypographySet(@JvmField val defaultsMask: Int)
class ShapeSet(@JvmField val kind: Byte)

/** Animation state: a typed value, its velocity vector, frame times and the running flag. */
class AnimationState(
        @JvmField val typeConverter: Any, initialValue: Any?, @JvmField var velocityVector: Any,
        @JvmField var lastFrameTimeNanos: Long, @JvmField var finishedTimeNanos: Long, @JvmField var isRunning: Boolean,
) {
    class Value(var value: Any?)
    @JvmField val valueState = Value(initialValue)
}

class AnimationVector1D(@JvmField var value: Float)

interface FontScaleConverter { fun convertSpToDp(sp: Float): Float }

class LinearFontScaleConverter(@JvmField val fontScale: Float) : FontScaleConverter {
    override fun convertSpToDp(sp: Float) = sp * fontScale
}

/** The platform's non-linear curves (API 34+); null when the scale needs none. */
object FontScaleConverters {
    @JvmStatic fun forScale(fontScale: Float): FontScaleConverter? =
            if (android.os.Build.VERSION.SDK_INT < 34) null
            else android.content.res.FontScaleConverterFactory.forScale(fontScale)?.let { platform ->
                object : FontScaleConverter { override fun convertSpToDp(sp: Float) = platform.convertSpToDp(sp) }
            }
}

class ScaledDensity(@JvmField val density: Float, @JvmField val fontScale: Float, @JvmField val converter: FontScaleConverter)

/** Anything NoteComposeUtils.closeResourceSafely knows how to close. */
interface CloseableResource

object Closeables {
    @JvmStatic fun close(resource: CloseableResource) = NoteComposeUtils.closeResourceSafely(resource, null)
}

object Invalidation {
    @JvmStatic fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (cause !== exception) cause.addSuppressed(exception)
    }
}

interface FlowSource
/** A source that already drops repeated values. */
interface DistinctSource : FlowSource
class DistinctFlow(@JvmField val upstream: FlowSource) : FlowSource

class TextStyleSpec(@JvmField val platformStyle: PlatformStyle?)
class PlatformStyle(@JvmField val paragraph: PlatformParagraphStyle?)
class PlatformParagraphStyle(@JvmField val mode: Int)
class ModeValue(@JvmField val value: Int)

open class ResultHolder(@Volatile var state: Any?)
class CompletedValue(@JvmField val value: Any?)

interface PersistentValue { fun builder(): ValueBuilder }
interface ValueBuilder { fun build(): PersistentValue }

/** A state's record: its value, a version bumped on every write and a count of counted writes. */
class StateRecord(@JvmField var value: PersistentValue) {
    @JvmField var version = 0
    @JvmField var writeCount = 0
}

class SnapshotStateHolder(@JvmField var firstRecord: StateRecord)

class Snapshot { @JvmField var writeObserver: ((Any) -> Unit)? = null }

/** One global snapshot; each state has a single record, so every lookup returns it. */
object Snapshots {
    @JvmField val lock = Any()
    private val global = Snapshot()
    @JvmStatic fun currentSnapshot() = global
    @JvmStatic fun readable(record: StateRecord, state: SnapshotStateHolder) = record
    @JvmStatic fun current(record: StateRecord) = record
    @JvmStatic fun writableRecord(record: StateRecord, state: SnapshotStateHolder, snapshot: Snapshot) = record
    @JvmStatic fun notifyWrite(snapshot: Snapshot, state: SnapshotStateHolder) { snapshot.writeObserver?.invoke(state) }
}

class ResolvableFuture {
    @JvmField @Volatile var value: Any? = null
    @JvmField @Volatile var listeners: Listener? = null
    @JvmField @Volatile var waiters: Waiter? = null
}

class Listener { companion object { @JvmField val TOMBSTONE = Listener() } }

class Waiter {
    @JvmField @Volatile var thread: Thread? = Thread.currentThread()
    @JvmField @Volatile var next: Waiter? = null
}

class EventDispatcher
class ValueElement(@JvmField val value: Any?) : Modifier()
class DispatcherElement(@JvmField val dispatcher: EventDispatcher) : Modifier()
