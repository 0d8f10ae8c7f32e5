// Stand-in for the UI toolkit's composer: not the renderer. It runs the composable code, keeps
// remembered values by group and call order, and records what a screen shows as a tree of
// ScreenNode, so that a caller can read the screen and act on it as a user would. A change of a
// state holder asks for the whole screen to be composed again. No drawing or layout.
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.Collections
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** One thing on the screen: a layout node, a text, a field, a switch, an icon, a button or a surface. */
class ScreenNode(@JvmField val kind: String, @JvmField var text: String? = null) {
    @JvmField val children = ArrayList<ScreenNode>()
    @JvmField var parent: ScreenNode? = null
    @JvmField var onClick: Callback0? = null
    @JvmField var onValueChange: Function1<Any?, Any?>? = null
    @JvmField var value: Any? = null
    @JvmField var enabled = true
    @JvmField var color = 0L

    fun add(child: ScreenNode): ScreenNode = child.also { it.parent = this; children += it }

    fun all(): List<ScreenNode> = listOf(this) + children.flatMap { it.all() }

    /** All texts below this node, in screen order. */
    fun texts(): List<String> = all().mapNotNull { n -> n.text.takeIf { n.kind == "text" } }

    /** The nearest node that holds [text] (itself or an ancestor) and reacts to a click. */
    fun clickable(text: String): ScreenNode? {
        var node = all().firstOrNull { it.kind == "text" && it.text == text }
        while (node != null && node.onClick == null) node = node.parent
        return node
    }

    /** The node of [kind] whose own texts include [label]. */
    fun find(kind: String, label: String): ScreenNode? =
        all().firstOrNull { it.kind == kind && label in it.texts() }

    fun dump(indent: String = ""): String = buildString {
        val own = listOfNotNull(text?.let { "\"$it\"" }, value?.let { "= $it" }).joinToString(" ")
        if (kind != "layout" || own.isNotEmpty()) append(indent).append(kind).append(' ').append(own).append('\n')
        val next = if (kind == "layout") indent else "$indent  "
        children.forEach { append(it.dump(next)) }
    }
}

/** What a restart group hands back: the block that would compose it again on its own. */
open class RestartScope {
    @JvmField var updateBlock: Any? = null
}

class RecomposeScope : RestartScope()

open class MarkerObject(private val name: String) {
    override fun toString() = name
}

class EmptyValue : MarkerObject("Empty")

object Composers {
    @JvmField val empty: EmptyValue = ComposerConstants.empty
}

object ComposerConstants {
    @JvmField val empty = EmptyValue()
}

/**
 * The composer. [content] is the screen; [compose] runs it and keeps the result in [screen].
 * Locals hold what the screen is given from outside (its context, its theme).
 */
open class Composer(
    @JvmField val context: Context,
    private val content: (Composer) -> Unit,
) {
    private class Group(val id: String, val node: Boolean) {
        var slot = 0
        val seen = HashMap<Any, Int>()
    }

    private val slots = HashMap<String, ArrayList<Any?>>()
    private val visited = HashSet<String>()
    private val groups = ArrayList<Group>()
    private val nodes = ArrayList<ScreenNode>()
    private val locals = HashMap<Any, ArrayList<Any?>>()
    private val handler = Handler(Looper.getMainLooper())
    private var pending = false
    private var disposed = false

    /** Where the screen's collectors run; cancelled by [dispose]. */
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    @JvmField val inserting = true
    @JvmField var compoundKey = 0L
    @JvmField var compoundKeyHash = 0L
    var screen = ScreenNode("layout")
        private set

    fun provide(key: Any, value: Any?) {
        locals.getOrPut(key) { ArrayList() }.add(value)
    }

    fun unprovide(key: Any) {
        locals[key]?.removeLast()
    }

    /** Composes the whole screen now. */
    fun compose() {
        pending = false
        if (disposed) return
        groups.clear()
        groups += Group("", false)
        val root = ScreenNode("layout")
        nodes.clear()
        nodes += root
        visited.clear()
        visited += ""
        composing = this
        try { content(this) } finally { composing = null }
        screen = root
        // What a group remembered is forgotten once the group is no longer composed.
        val gone = slots.keys - visited
        gone.forEach { id -> slots.remove(id)!!.forEach { (it as? AutoCloseable)?.close() } }
    }

    /** Asks for the screen to be composed again on the main thread. */
    fun invalidate() {
        if (pending || disposed) return
        pending = true
        handler.post { compose() }
    }

    fun dispose() {
        disposed = true
        scope.cancel()
    }

    val current: ScreenNode get() = nodes.last()

    fun emit(node: ScreenNode): ScreenNode = current.add(node)

    /** Runs [block] with [node] as the parent of what it emits. */
    fun inside(node: ScreenNode, block: () -> Unit) {
        emit(node)
        nodes += node
        block()
        nodes.removeLast()
    }

    private fun enter(key: Any, node: Boolean) {
        val parent = groups.last()
        val n = parent.seen.merge(key, 1, Int::plus)!!
        val id = parent.id + "/" + key + "#" + n
        groups += Group(id, node)
        visited += id
        compoundKey = id.hashCode().toLong()
        compoundKeyHash = compoundKey
    }

    private fun leave() {
        val group = groups.removeLast()
        if (group.node) nodes.removeLast()
    }

    fun startGroup(key: Int) = enter(key, false)
    fun startRestartGroup(key: Int) = enter(key, false)
    fun endGroup(node: Boolean) = leave()

    fun endRestartGroup(): RecomposeScope {
        leave()
        return RecomposeScope()
    }

    /** Opens a keyed group: what the block remembers stays with [key] whatever comes before it. */
    fun <T> key(key: Any, block: () -> T): T {
        enter(key, false)
        try { return block() } finally { leave() }
    }

    fun startNode() = enter("node", true)
    fun startReusableNode() = startNode()

    fun createNode(factory: NodeFactory) {
        val node = ScreenNode("layout")
        current.add(node)
        nodes += node
    }

    fun useNode() = createNode(NodeSetters.nodeFactory)

    fun startDefaults() {}
    fun endDefaults() {}
    fun defaultsInvalid() = false

    /** Always true: the stand-in composes every part of the screen each time. */
    fun shouldExecute(changed: Int, run: Boolean) = true
    fun shouldRender(changed: Int, run: Boolean) = true

    fun skipToGroupEnd() {}

    fun rememberedValue(): Any? {
        val group = groups.last()
        val list = slots.getOrPut(group.id) { ArrayList() }
        val i = group.slot++
        return if (i < list.size) list[i] else Composers.empty
    }

    fun updateRememberedValue(value: Any?) {
        val group = groups.last()
        val list = slots.getOrPut(group.id) { ArrayList() }
        while (list.size < group.slot) list += Composers.empty
        list[group.slot - 1] = value
    }

    private fun differs(value: Any?, same: (Any?) -> Boolean): Boolean {
        val old = rememberedValue()
        if (old !== Composers.empty && same(old)) return false
        updateRememberedValue(value)
        return true
    }

    fun changed(value: Any?) = differs(value) { it == value }
    fun changedInstance(value: Any?) = differs(value) { it === value }
    fun changedInt(value: Int) = changed(value)
    fun changedLong(value: Long) = changed(value)
    fun changedBoolean(value: Boolean) = changed(value)

    /** The value given for [local] by the nearest provider, or its default. */
    fun consume(local: Any): Any? = locals[local]?.lastOrNull()
        ?: (local as? ContextLocal)?.defaultValue()
        ?: error("Nothing provides $local")

    fun currentCompositionLocalMap() = LocalsMap(locals.mapValues { it.value.lastOrNull() })
    fun currentLocals() = currentCompositionLocalMap()

    companion object {
        /** The composer composing now (on the main thread), which reads state holders. */
        @JvmStatic var composing: Composer? = null
    }
}

open class UiComposer(context: Context, content: (Composer) -> Unit) : Composer(context, content)

open class CompositionLocalMap(@JvmField val values: Map<Any, Any?>)

open class LocalsMap(values: Map<Any, Any?>) : CompositionLocalMap(values)

/** The value a screen reads; the one holder is [MutableValue]. */
interface AnimatedState {
    val value: Any?
}

interface ObservableState : AnimatedState

/** A state holder: setting a new value composes again the screens that read it. */
class MutableValue(initial: Any?) : ObservableState {
    private val readers = Collections.newSetFromMap(WeakHashMap<Composer, Boolean>())

    override var value: Any? = initial
        get() {
            Composer.composing?.let { readers += it }
            return field
        }
        set(v) {
            if (v == field) return
            field = v
            readers.toList().forEach { it.invalidate() }
        }
}
